/*
 * Posted 500 ms after a too-short recording, it hides the warning and popup and clears tooShort.
 */
package com.norvonex.taxi.talk;

import android.view.View;

final class HideShortHintTask implements Runnable {

	final TalkActivity activity;

	HideShortHintTask(final TalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.tooShortLayout.setVisibility(View.GONE);
		activity.popupView.setVisibility(View.GONE);
		activity.tooShort = false;
	}
}

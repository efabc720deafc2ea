/*
 * Hides the contacts letter overlay; ContactIndexListener posts it 1500 ms after each index
 * selection.
 */
package com.norvonex.taxi;

import android.view.View;

final class HideAlphaRunnable implements Runnable {
	final ViewContactsActivity activity;

	HideAlphaRunnable(ViewContactsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.alphaOverlay.setVisibility(View.GONE);
	}
}

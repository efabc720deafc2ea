/*
 * Returns false on each touch, so nothing is consumed here and the view's own touch handling still
 * runs.
 */
package com.norvonex.taxi.talk;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {

	final TalkActivity activity;

	NoOpTouchListener(final TalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}

/*
 * Positive button of the cancel-and-call dialog: clearing waiting ends the timer and poller loops,
 * then the screen finishes.
 */
package com.norvonex.taxi.recruit;

import android.content.DialogInterface;

final class CancelCallConfirmListener implements DialogInterface.OnClickListener {
	
	private final WaitActivity activity;
	
	CancelCallConfirmListener(final WaitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.waiting = false;
		activity.finish();
	}
}

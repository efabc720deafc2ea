/*
 * Positive button of the exit warning shown once a taxi is assigned: stops the waiting loops and
 * closes the screen.
 */
package com.norvonex.taxi.recruit;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	private final WaitActivity activity;
	
	ExitConfirmListener(final WaitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.waiting = false;
		activity.finish();
	}
}

/*
 * Positive button of the cancel-order dialog: stops the waiting loops first, then starts the
 * server-side cancel through cancelOrder.
 */
package com.norvonex.taxi.recruit;

import android.content.DialogInterface;

final class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
	
	private final WaitActivity activity;
	
	CancelOrderConfirmListener(final WaitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.waiting = false;
		activity.cancelOrder();
	}
}

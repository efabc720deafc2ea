/*
 * Sends the order built in showTaxiInfo to the server off the UI thread; result 1 becomes message
 * 1 and anything else becomes message 2.
 */
package com.norvonex.taxi.recruit;

import com.norvonex.taxi.app.ServerApi;

final class SubmitOrderRunnable implements Runnable {
	
	private final WaitActivity activity;
	
	SubmitOrderRunnable(final WaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final int result = ServerApi.confirmTaxiOrder(activity.order);
		if (result == 1) {
			activity.resultHandler.sendEmptyMessage(1);
		} else {
			activity.resultHandler.sendEmptyMessage(2);
		}
	}
}

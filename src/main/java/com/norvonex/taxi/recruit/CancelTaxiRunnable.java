/*
 * Runs the cancel request on a background thread and reports to resultHandler: server result 1
 * becomes message 11 and any other value becomes 12, and both end the screen.
 */
package com.norvonex.taxi.recruit;

import com.norvonex.taxi.app.ServerApi;

final class CancelTaxiRunnable implements Runnable {

	private final WaitActivity activity;

	CancelTaxiRunnable(final WaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final int result = ServerApi.cancelTaxiOrder();
		if (result == 1) {
			activity.resultHandler.sendEmptyMessage(11);
		} else {
			activity.resultHandler.sendEmptyMessage(12);
		}
	}
}

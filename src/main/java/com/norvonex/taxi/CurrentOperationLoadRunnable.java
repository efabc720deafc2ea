/*
 * Loads the user's rental status into activity.operation on a worker thread, then sends 1 to
 * messageHandler; any exception sends 0 instead so the dialog is dismissed.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class CurrentOperationLoadRunnable implements Runnable {
	final CurrentOperationActivity activity;

	CurrentOperationLoadRunnable(CurrentOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.operation = ServerApi.getUserRentalStatus();
			
			activity.messageHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			activity.messageHandler.sendEmptyMessage(0);
		}

	}
}

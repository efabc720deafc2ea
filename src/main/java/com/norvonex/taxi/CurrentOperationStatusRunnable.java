/*
 * Cancels waiting for a vehicle through dataModel on a worker thread and sends 9 to messageHandler
 * on success or 8 on failure.
 */
package com.norvonex.taxi;

final class CurrentOperationStatusRunnable implements Runnable {
	final CurrentOperationActivity activity;

	CurrentOperationStatusRunnable(CurrentOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.dataModel.cancelWaitVehicle()) {
			activity.messageHandler.sendEmptyMessage(9);
		} else {
			activity.messageHandler.sendEmptyMessage(8);
		}
	}
}

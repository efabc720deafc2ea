package com.norvonex.taxi;

final class CurrentOperationLoadRunnable implements Runnable {
	final CurrentOperationActivity activity;

	CurrentOperationLoadRunnable(CurrentOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Any exception posts 0 and leaves the previous operation in place.
			activity.operation = activity.dataModel.getUserStatus();
			
			activity.messageHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			activity.messageHandler.sendEmptyMessage(0);
		}

	}
}

/*
 * Books a carpool vehicle for the activity's user off the UI thread and reports the server's
 * answer to the activity's handler.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class CallRequestRunnable implements Runnable {
	CallRequestRunnable(RecruitCarOptionActivity activity, ServerApi api) {
		this.activity = activity;
		this.api = api;
	}

	public final void run() {
		// The spinner's zero-based position is sent as the count string, so position 2 sends "2".
		int pinCount = activity.poolCarSpinner.getSelectedItemPosition();
		boolean booked = this.api.bookCarpoolVehicle(activity.vehicleId,
				activity.driverId, activity.userId, activity.longitude,
				activity.latitude, String.valueOf(pinCount));
		// The handler places a phone call for 2 and shows a failure toast for 3.
		if (booked)
			this.activity.handler.sendEmptyMessage(2);
		else
			activity.handler.sendEmptyMessage(3);
	}

	private final ServerApi api;
	final RecruitCarOptionActivity activity;
}

package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class CallRequestRunnable implements Runnable {
	CallRequestRunnable(RecruitCarOptionActivity paramRecruitCarOptionActivity,
			ServerApi paramServerApi) {
		this.activity = paramRecruitCarOptionActivity;
		this.api = paramServerApi;
	}

	public final void run() {
		ServerApi localServerApi = this.api;
		int i1 = activity.poolCarSpinner.getSelectedItemPosition();
		boolean bool1 = localServerApi.bookCarpoolVehicle(activity.vehicleId,
				activity.driverId, activity.userId, activity.longitude,
				activity.latitude, String.valueOf(i1));
		if (bool1)
			this.activity.handler.sendEmptyMessage(2);
		else
			activity.handler.sendEmptyMessage(3);
	}

	private final ServerApi api;
	final RecruitCarOptionActivity activity;
}

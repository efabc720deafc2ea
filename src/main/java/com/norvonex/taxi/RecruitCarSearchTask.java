/*
 * Runs the nearby vehicle search for RecruitCarActivity.currentPoint and posts its int result code
 * to the activity's handler.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class RecruitCarSearchTask implements Runnable {

	final RecruitCarActivity activity;

	RecruitCarSearchTask(RecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			int m = ServerApi.searchNearbyVehicles(RecruitCarActivity.currentPoint, RecruitCarActivity.app);
			RecruitCarActivity.handler.sendEmptyMessage(m);
		} catch (Exception e) {
			RecruitCarActivity.handler.sendEmptyMessage(0);
		}
	}
}

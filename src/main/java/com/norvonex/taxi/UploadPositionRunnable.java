/*
 * Uploads the activity's map center as decimal-degree strings, so 39900000 E6 becomes "39.9". It
 * reports message 3 on success or 4 on failure to mainHandler.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class UploadPositionRunnable implements Runnable {
	final ViewDriverLocActivity activity;

	UploadPositionRunnable(ViewDriverLocActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (ServerApi.updateLocation(String.valueOf(activity.mapCenter.getLatitudeE6() / 1E6), String.valueOf(activity.mapCenter.getLongitudeE6() / 1E6)))
			ViewDriverLocActivity.mainHandler.sendEmptyMessage(3);
		else
			ViewDriverLocActivity.mainHandler.sendEmptyMessage(4);
	}
}

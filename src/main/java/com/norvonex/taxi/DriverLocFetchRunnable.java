/*
 * Runs on a worker thread started by DriverLocReceiver. The driver id is fixed at construction and
 * sent as a string.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.VehicleDetail;

/**
 * Fetches the driver's position: message 6 with the VehicleDetail, or a failure code to uiHandler.
 */
final class DriverLocFetchRunnable implements Runnable {
	private final int driverId;

	DriverLocFetchRunnable(int driverId) {
		this.driverId = driverId;
	}

	public void run() {
		VehicleDetail vehicle = ServerApi.getDriverLocation(String.valueOf(driverId));
		if (vehicle != null)
			ViewDriverLocActivity.mainHandler.obtainMessage(6, vehicle).sendToTarget();
		else
			ViewDriverLocActivity.uiHandler.sendEmptyMessage(-1);
	}
}

/*
 * Timer task that asks the server for the taxi's position using the stored phone and taxicard
 * preferences, then passes the point on for reverse geocoding.
 */
package com.norvonex.taxi.recruit;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.Coordinate;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.TimerTask;

final class DriverPositionTask extends TimerTask {

	
	private final DriverMapActivity activity;
	
	DriverPositionTask(final DriverMapActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public final void run() {
		AppLog.info("DriverMapActivity", "查询司机位置...");
		final Coordinate taxiPosition = ServerApi
				.queryTaxiLocation(PreferenceStore.getString("phone",
						""), PreferenceStore.getString("taxicard", ""));
		
		// A null reply posts empty message 0 and skips geocoding for this run.
		if (taxiPosition == null) {
			activity.handler.sendEmptyMessage(0);
			return;
		}
		
		// Degrees become integer microdegrees; for example, 22.5 becomes 22500000, and any extra
		// digits are truncated.
		int PtLat = (int) (taxiPosition.latitude * 1E6);
		int PtLon = (int) (taxiPosition.longitude * 1E6);
		
		final GeoPoint taxiGeoPoint = new GeoPoint(PtLat, PtLon);
		DriverMapActivity.reverseGeocode(activity, taxiGeoPoint);		
	}
}

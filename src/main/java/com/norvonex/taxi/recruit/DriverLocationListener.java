/*
 * Turns each location fix into a map point, keeps it as the app-wide default point, and recentres
 * the map while following.
 */
package com.norvonex.taxi.recruit;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.norvonex.taxi.app.MyApplication;

/**
 * 定位监听器
 */
final class DriverLocationListener implements LocationListener {

	private final DriverMapActivity activity;
	
	DriverLocationListener(final DriverMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLocationChanged(final Location location) {
		if (location != null) {
			// Degrees are scaled to integer microdegrees with truncation; for example, latitude
			// 31.2304567 becomes 31230456.
			final GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1000000), 
					(int) (location.getLongitude() * 1000000));
			// Recentres only while followLocation is set. The latest point is always stored.
			if (activity.followLocation) {
				DriverMapActivity.mapView.getController().animateTo(point);
			}
			// DriverMapClickListener reads this point when the position button is pressed.
			MyApplication.defaultGeoPoint = point;
		}
	}
}

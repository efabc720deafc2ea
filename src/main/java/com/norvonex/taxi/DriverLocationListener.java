/*
 * Converts each non-null fix to an E6 GeoPoint, so latitude 39.9 becomes 39900000. The point is
 * stored as the default used by the locate button, and the map pans to it only while followUser is
 * set.
 */
package com.norvonex.taxi;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.norvonex.taxi.app.MyApplication;

final class DriverLocationListener implements LocationListener {
	final ViewDriverLocActivity activity;

	DriverLocationListener(ViewDriverLocActivity activity) {
		this.activity = activity;
	}

	public void onLocationChanged(Location location) {
		if (location != null) {
			GeoPoint point = new GeoPoint((int) (location
					.getLatitude() * 1E6), (int) (location
					.getLongitude() * 1E6));

			if (this.activity.followUser) {
				ViewDriverLocActivity.mapView.getController().animateTo(point);
			}
			MyApplication.defaultGeoPoint = point;
		}
	}
}

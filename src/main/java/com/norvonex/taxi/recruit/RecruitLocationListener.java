/*
 * Turns each non-null location fix into a microdegree GeoPoint; latitude 31.3 becomes 31300000.
 * While activity.locked is set, the map follows the fix, mapCenter is updated and its address is
 * requested.
 */
package com.norvonex.taxi.recruit;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.norvonex.taxi.app.MyApplication;

final class RecruitLocationListener implements LocationListener {
	final SuZhouRecruitCarActivity activity;

	RecruitLocationListener(SuZhouRecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			GeoPoint point = new GeoPoint(
					(int) (location.getLatitude() * 1e6),
					(int) (location.getLongitude() * 1e6));
			if (activity.locked) {
				activity.mapView.getController().animateTo(point);
				activity.mapCenter = point;
				SuZhouRecruitCarActivity.requestAddress(activity, point);
			}
			// Stored even when not locked, so btnPosition can recenter on it later.
			MyApplication.defaultGeoPoint = point;
		}
	}
}

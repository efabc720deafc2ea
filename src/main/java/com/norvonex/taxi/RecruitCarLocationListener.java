/*
 * Tracks location fixes for RecruitCarActivity. Each fix is converted to microdegrees and stored
 * as MyApplication.defaultGeoPoint. When locationFixed is set, the map also follows the fix and
 * the address for it is requested.
 */
package com.norvonex.taxi;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.norvonex.taxi.app.MyApplication;

final class RecruitCarLocationListener implements LocationListener {

	final RecruitCarActivity activity;

	RecruitCarLocationListener(RecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		if (location != null) {
			// Degrees are scaled by 1e6 and truncated, e.g. latitude 39.915 becomes 39915000.
			GeoPoint tempGeoPoint = new GeoPoint((int) (location.getLatitude() * 1e6),
					(int) (location.getLongitude() * 1e6));
			if (RecruitCarActivity.locationFixed) {
				RecruitCarActivity.mapView.getController().animateTo(tempGeoPoint);
				RecruitCarActivity.currentPoint = tempGeoPoint;
				this.activity.requestAddress(RecruitCarActivity.currentPoint);
			}
			// Stored on every non-null fix, whether or not the map follows it; the locate button
			// reads this value.
			MyApplication.defaultGeoPoint = tempGeoPoint;
		}
	}
}

/*
 * Turns each location fix into a GeoPoint. It recentres and geocodes the map only while
 * followLocation is set, closes the waiting dialog on the first fix, and stores the fix as
 * MyApplication.defaultGeoPoint.
 */
package com.norvonex.taxi;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.norvonex.taxi.app.MyApplication;

final class RentalCarLocationListener implements LocationListener {

	final RentalCarActivity activity;

	RentalCarLocationListener(RentalCarActivity rentalCarActivity) {
		this.activity = rentalCarActivity;
	}

	public final void onLocationChanged(Location location) {
		if (location != null) {
			// Degrees are scaled to integer millionths and truncated, so 31.2304567 becomes
			// 31230456.
			GeoPoint geoPoint = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
			if (activity.followLocation) {
				RentalCarActivity.mapView.getController().animateTo(geoPoint);
				RentalCarActivity.mapCenter = geoPoint;
				RentalCarActivity.geocodeAt(geoPoint);
			}
			// 首次定位成功时关闭等待对话框
			if (MyApplication.defaultGeoPoint == null && RentalCarActivity.progressDialog != null) {
				RentalCarActivity.progressDialog.cancel();
				RentalCarActivity.progressDialog = null;
			}
			// The fix is stored after the check above, so that check still sees null on the first
			// fix.
			MyApplication.defaultGeoPoint = geoPoint;
		}
	}
}

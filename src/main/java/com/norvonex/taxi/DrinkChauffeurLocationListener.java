/*
 * Converts each location fix to an E6 GeoPoint and keeps it as the app-wide position; a latitude
 * of 31.2345678 becomes 31234567, since the cast truncates. A null location leaves the stored
 * point as it was.
 */
package com.norvonex.taxi;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.norvonex.taxi.app.MyApplication;

final class DrinkChauffeurLocationListener implements
			LocationListener {
		final DrinkChauffeurActivity activity;

		DrinkChauffeurLocationListener(DrinkChauffeurActivity activity) {
			this.activity = activity;
		}

		public final void onLocationChanged(Location location) {
			if (location != null) {
				GeoPoint point = new GeoPoint(
						(int) (location.getLatitude() * 1E6),
						(int) (location.getLongitude() * 1E6));

				// first fix: center the map and close the waiting dialog
				if (MyApplication.defaultGeoPoint == null) {
					DrinkChauffeurActivity.mapView.getController()
							.animateTo(point);
					if (DrinkChauffeurActivity.progressDialog != null) {
						DrinkChauffeurActivity.progressDialog.cancel();
						DrinkChauffeurActivity.clearProgressDialog();
					}
				}
				// This assignment has to follow the null check, or the first-fix branch could
				// never run.
				MyApplication.defaultGeoPoint = point;
			}

		}

	}

/*
 * Dispatches taps on the chauffeur map screen to the activity and its statics: stepping between
 * drivers, confirming a call, zooming, searching again and re-centering.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.app.MyApplication;

final class DrinkChauffeurClickListener implements View.OnClickListener {
		final DrinkChauffeurActivity activity;

		DrinkChauffeurClickListener(DrinkChauffeurActivity activity) {
			this.activity = activity;
		}

		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				DrinkChauffeurActivity.showPreviousDriver();
				break;
			case R.id.btnRight:
				DrinkChauffeurActivity.confirmCall(activity);
				break;
			case R.id.btnZoomDown:
				DrinkChauffeurActivity.mapController.zoomOut();
				break;
			case R.id.btnZoomUp:
				DrinkChauffeurActivity.mapController.zoomIn();
				break;
			case R.id.btnPosition:
				// Re-centering uses the app-wide last fix, which stays null until the first
				// location update, so before that only a toast is shown.
				if (MyApplication.defaultGeoPoint != null) {
					DrinkChauffeurActivity.mapView
							.getController()
							.animateTo(MyApplication.defaultGeoPoint);
				} else {
					Toast.makeText(DrinkChauffeurActivity.context, "获取位置失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btnSearchTaxi:
				activity.searchDrivers();
				break;
			case R.id.btnBefore:
				DrinkChauffeurActivity.showNextDriver();
				break;
			default:
				break;
			}
		}
	}

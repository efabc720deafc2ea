/*
 * Handles the map screen's zoom-in, zoom-out and locate buttons.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.app.MyApplication;

final class DriverLocClickListener implements View.OnClickListener {
	final ViewDriverLocActivity activity;

	DriverLocClickListener(ViewDriverLocActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// Each zoom re-enables the opposite zoom button, so a button disabled elsewhere becomes
		// usable again.
		case R.id.btnZoomUp:
			activity.zoomDownButton.setEnabled(true);
			activity.mapController.zoomIn();
			break;
		case R.id.btnZoomDown:
			activity.zoomUpButton.setEnabled(true);
			activity.mapController.zoomOut();
			break;
		case R.id.btnPosition:
			// With a known location, the map follows the user instead of the vehicle, looks up the
			// address and pans there. Otherwise location updates are requested and a wait message
			// is shown. The button icon changes in both cases.
			if (MyApplication.defaultGeoPoint != null) {
				activity.followUser = true;
				activity.followVehicle = false;
				activity.requestAddress(MyApplication.defaultGeoPoint);
				ViewDriverLocActivity.mapView.getController().animateTo(MyApplication.defaultGeoPoint);
			} else {
				activity.locationManager.requestLocationUpdates(activity.locationListener);
				Toast.makeText(ViewDriverLocActivity.appContext, "正在获取位置，请稍后...", Toast.LENGTH_SHORT).show();
			}
			activity.positionButton.setImageDrawable(activity.locatedIcon);
			break;
		}
	}
}

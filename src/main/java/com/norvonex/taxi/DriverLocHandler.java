/*
 * Main-thread handler that turns background results into map-screen actions by message code. Code
 * 5 reloads the driver track, 1 and 2 report the pickup-point lookup, 3 and 4 report a location
 * upload, and 6 shows the vehicle. It shares the activity's static map, overlay and dialog state.
 */
package com.norvonex.taxi;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.entity.VehicleDetail;
import com.norvonex.taxi.map.InfoWindowTextOverlay;

final class DriverLocHandler extends Handler {
	public void handleMessage(Message msg) {
		// The progress dialog is cancelled before the code is checked, so every message closes it,
		// including unknown codes. The null check covers the case where no dialog exists.
		if (ViewDriverLocActivity.progressDialog != null) {
			ViewDriverLocActivity.progressDialog.cancel();
		}
		switch (msg.what) {
		case 5:
			ViewDriverLocActivity.startTrackLoader(ViewDriverLocActivity.driverId);
			break;
		// Code 1 carries the pickup GeoPoint. Old overlays are cleared, a pin with a popup is
		// added, the map centers there, and the overlay is kept in pickupOverlay.
		case 1:
			ViewDriverLocActivity.clearOverlays();
			ViewDriverLocActivity.userPoint = ((GeoPoint) msg.obj);

			Drawable pinDrawable  = ViewDriverLocActivity.appContext.getResources().getDrawable(R.drawable.positionpin);

			InfoWindowTextOverlay sharedUserOverlay =new InfoWindowTextOverlay(pinDrawable, ViewDriverLocActivity.mapView, ViewDriverLocActivity.userPoint, "这里是上车位置", ViewDriverLocActivity.overlayView, ViewDriverLocActivity.messageText);

			OverlayItem oi = new OverlayItem(ViewDriverLocActivity.userPoint, "", "");
			sharedUserOverlay.addItem(oi);
			 ViewDriverLocActivity.mapView.getOverlays().add(sharedUserOverlay);
			 ViewDriverLocActivity.mapView.getController().animateTo(ViewDriverLocActivity.userPoint);
			 ViewDriverLocActivity.pickupOverlay = sharedUserOverlay;
			break;
		case 2:
			Toast.makeText(ViewDriverLocActivity.appContext, "获取上车位置失败，请稍后再试！",
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// After a successful upload, the user's location is reloaded before the success toast
			// appears.
			ViewDriverLocActivity.loadUserLocation();
			Toast.makeText(ViewDriverLocActivity.appContext, "上传位置成功！",
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(ViewDriverLocActivity.appContext, "上传位置失败！",
					Toast.LENGTH_SHORT).show();
			break;
		// Code 6 carries the driver's position fetched after push "20".
		case 6:
			ViewDriverLocActivity.showVehicle((VehicleDetail) msg.obj);
			break;
		}

		super.handleMessage(msg);
	}
}

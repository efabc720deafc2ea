/*
 * Dispatches the driver map's buttons by view id: return to own position, zoom in, zoom out and
 * refresh; other ids are ignored.
 */
package com.norvonex.taxi.recruit;

import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.R;
import com.norvonex.taxi.app.MyApplication;

final class DriverMapClickListener implements View.OnClickListener {
	
	private final DriverMapActivity activity;
	
	DriverMapClickListener(final DriverMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		// 回到当前位置
		case R.id.btnPosition:
			// 及时更新位置
			if (MyApplication.defaultGeoPoint != null) {
				activity.followLocation = true;
				DriverMapActivity.mapView.getController().animateTo(MyApplication.defaultGeoPoint);
			} else {
				activity.locationManager.requestLocationUpdates(activity.locationListener);
				Toast.makeText(DriverMapActivity.context, "正在获取位置，请稍后...", Toast.LENGTH_SHORT).show();
			}
			/** 更新按钮图标 */
			activity.positionButton.setImageDrawable(activity.fixedIcon);
			break;
		// 放大
		case R.id.btnZoomUp:
			// Each zoom step re-enables the opposite zoom button before changing the level.
			activity.zoomDownButton.setEnabled(true);
			activity.mapController.zoomIn();
			break;
		// 缩小
		case R.id.btnZoomDown:
			activity.zoomUpButton.setEnabled(true);
			activity.mapController.zoomOut();
			break;
		// 刷新
		case R.id.btn_refresh:
			activity.startPollTask();
			break;
		default:
			break;
		}
	}
}

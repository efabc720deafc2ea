/*
 * Handles clicks on the RecruitCarActivity screen. It searches addresses, pans the map to a
 * vehicle by phone number, re-centers on the last known location and zooms. It also opens route,
 * city and order screens and confirms a taxi call. Much of the state it reads is static on
 * RecruitCarActivity: the app, the map view and controller, currentPoint and the phone label. The
 * activity's shared intent is reused for every screen it launches.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.entity.VehicleDetail;

import java.util.ArrayList;

final class RecruitCarClickListener implements View.OnClickListener {

	final RecruitCarActivity activity;

	RecruitCarClickListener(RecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// 查询地址
		case R.id.btnSearchAddress:
			this.activity.searchAddress();
			break;
		case R.id.tvPhone:
			// Scans the cached nearby vehicles for a mobile number equal to the phone label and
			// centres the map on each match, so the last match wins. Degrees stored as strings
			// become microdegrees, e.g. 39.9 gives 39900000.
			ArrayList<VehicleDetail> temp1 = RecruitCarActivity.app.getVehicleList();
			for (int i = 0; i < temp1.size(); i++) {
				VehicleDetail t = temp1.get(i);
				if (t.getMobile().equals(RecruitCarActivity.phoneView.getText().toString())) {
					Double lat = Double.valueOf(t.getLat());
					Double lng = Double.valueOf(t.getLng());
					GeoPoint p = new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
					RecruitCarActivity.mapView.getController().animateTo(p);
				}
			}
			break;

		// 左上返回按钮
		case R.id.btnBack:
			RecruitCarActivity.navigateTaxi(0);
			break;
		case R.id.btnBefore:
			RecruitCarActivity.navigateTaxi(1);
			break;

		// 定位
		case R.id.btnPosition:
			// Nothing happens until a location fix has set defaultGeoPoint. After that,
			// locationFixed makes RecruitCarLocationListener follow later fixes again.
			if (MyApplication.defaultGeoPoint != null) {
				RecruitCarActivity.setLocationFixed(true);
				RecruitCarActivity.currentPoint = MyApplication.defaultGeoPoint;
				this.activity.requestAddress(MyApplication.defaultGeoPoint);
				RecruitCarActivity.mapView.getController().animateTo(MyApplication.defaultGeoPoint);
			}
			break;

		// 行车路线
		case R.id.btnRoute:
			// A route is planned only once the app holds a selected point.
			if (RecruitCarActivity.app.getSelectedPoint() != null) {
				Intent routeIntent = new Intent(RecruitCarActivity.appContext, RoutePlanning.class);
				this.activity.startActivity(routeIntent);
			}
			break;

		// 放大
		case R.id.btnZoomUp:
			// Each zoom button re-enables the opposite one; no zoom button is disabled here.
			this.activity.zoomDownButton.setEnabled(true);
			RecruitCarActivity.mapController.zoomIn();
			break;

		// 缩小
		case R.id.btnZoomDown:
			this.activity.zoomUpButton.setEnabled(true);
			RecruitCarActivity.mapController.zoomOut();
			break;

		// 当前城市
		case R.id.tvCity:
			// The same intent object is reused, so the "activity" extra put here stays on it when
			// the order screen is opened later.
			this.activity.intent.setClass(RecruitCarActivity.appContext, CityActivity.class);
			this.activity.intent.putExtra("activity", "RecruitCarActivity");
			RecruitCarActivity.appContext.startActivity(this.activity.intent);
			break;

		// 现在呼车
		case R.id.btnRight:
			// A call proceeds only when app.getCity() equals "call". Any exception from
			// confirmSelectedTaxi shows a failure toast and closes this screen.
			if (RecruitCarActivity.app.getCity().equals("call")) {
				try {
					this.activity.confirmSelectedTaxi();
				} catch (Exception e) {
					Toast.makeText(RecruitCarActivity.appContext, "操作失败，请稍后再试！", Toast.LENGTH_SHORT).show();
					this.activity.finish();
					e.printStackTrace();
				}
			}
			break;
		case R.id.btn_order: /* 查看当前订单 */
			this.activity.intent.setClass(RecruitCarActivity.appContext, CurrentOperationActivity.class);
			RecruitCarActivity.appContext.startActivity(this.activity.intent);
			break;
		}
	}
}

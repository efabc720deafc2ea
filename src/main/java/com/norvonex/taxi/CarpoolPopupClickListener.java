/*
 * Handles clicks on the carpool list screen and its filter popup. Each click first closes the
 * popup if it is open. It then loads more rows, reopens the popup under the title, or sets the
 * distance filter and centre coordinates on CarpoolActivity and reloads the list through a
 * CarpoolReloadTask.
 */
package com.norvonex.taxi;

import android.view.Gravity;
import android.view.View;

import com.norvonex.taxi.app.MyApplication;

/**
 * 拼车窗口列表监听器
 * 
 */
final class CarpoolPopupClickListener implements View.OnClickListener {
	final CarpoolActivity activity;

	CarpoolPopupClickListener(CarpoolActivity carpoolActivity) {
		this.activity = carpoolActivity;
	}

	public final void onClick(View view) {
		// A new task is built on every click because an AsyncTask can be executed only once.
		CarpoolReloadTask reloadTask = new CarpoolReloadTask(activity);

		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		switch (view.getId()) {
		default:
			break;
		case R.id.rl_more:
			CarpoolActivity.loadMore(activity);
			break;
		case R.id.llTitle:
			// Shown 80 px below the top.
			activity.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 80);
			break;
		case R.id.btn_popup_all:
			activity.titleText.setText("拼车");
			// Distance 0 and empty coordinate strings clear any earlier 3 or 5 km filter before
			// the reload.
			activity.distanceFilter = 0;
			activity.longitude = "";
			activity.latitude = "";
			reloadTask.execute(new Void[0]);
			break;
		// Precondition: MyApplication.defaultGeoPoint must already be set before either distance
		// button is pressed, because both read from it.
		case R.id.btn_popup_three:
			activity.titleText.setText("拼车(3公里)");
			activity.distanceFilter = 3;
			// For the distance filters, latitude and longitude are in degrees. For example,
			// 31230000 / 1e6 gives "31.23".
			activity.latitude = String
					.valueOf(MyApplication.defaultGeoPoint.getLatitudeE6() / 1000000.0D);
			activity.longitude = String
					.valueOf(MyApplication.defaultGeoPoint.getLongitudeE6() / 1000000.0D);
			reloadTask.execute(new Void[0]);
			break;
		case R.id.btn_popup_five:
			activity.titleText.setText("拼车(5公里)");
			activity.distanceFilter = 5;
			activity.latitude = String
					.valueOf(MyApplication.defaultGeoPoint.getLatitudeE6() / 1000000.0D);
			activity.longitude = String
					.valueOf(MyApplication.defaultGeoPoint.getLongitudeE6() / 1000000.0D);
			reloadTask.execute(new Void[0]);
		}
	}
}

/*
 * Routes taps on the carpool detail screen: back closes it, the title-right button adds a
 * favorite, the map button opens RouteMapActivity with the carpool id, and call and SMS contact
 * the poster's phone. Favorite and map act only when carpoolId is positive and the carpool has
 * been loaded, else they show a not-found toast. Call and SMS read the phone straight from the
 * loaded carpool, and an empty phone gives a toast instead.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.util.DialogUtils;

final class DetailCarpoolClickListener implements View.OnClickListener {
		final DetailCarpoolActivity activity;

		DetailCarpoolClickListener(DetailCarpoolActivity activity) {
			this.activity = activity;
		}

		public final void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.title_left_button:
				activity.finish();
				break;
			case R.id.title_right_button:
				if (activity.carpoolId > 0 && activity.carpool != null) {
					activity.helper.addFavorite(2, activity.carpoolId);
				} else {
					Toast.makeText(activity, "此信息不存在或已被删除", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.btnmap:
				if (activity.carpoolId > 0 && activity.carpool != null) {
					intent.setClass(activity, RouteMapActivity.class);
					intent.putExtra("id", activity.carpoolId);
					activity.startActivity(intent);
				} else {
					Toast.makeText(activity, "此信息不存在或已被删除", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.btnCall:
				if (activity.carpool.getPhone().equals("")) {
					Toast.makeText(activity, "获取号码失败", Toast.LENGTH_SHORT).show();
				} else if (activity.carpool.getCarpoolType().equals("出租车拼车")) {
					DialogUtils cmDialog = new DialogUtils(activity);
					cmDialog.showCallConfirm(activity.carpool.getPhone(),
								String.valueOf(MyApplication.defaultGeoPoint
										.getLongitudeE6() / 1E6),
								String.valueOf(MyApplication.defaultGeoPoint
										.getLatitudeE6() / 1E6),
								activity.carpoolId);
				} else {
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:"
									+ activity.carpool.getPhone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
				break;
			case R.id.btnSms:
				if (activity.carpool.getPhone().equals("")) {
					Toast.makeText(activity, "获取号码失败", Toast.LENGTH_SHORT)
							.show();
				} else {
					intent.setAction(Intent.ACTION_SENDTO);
					intent.setData(Uri
							.parse("smsto:" + activity.carpool.getPhone()));
					activity.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

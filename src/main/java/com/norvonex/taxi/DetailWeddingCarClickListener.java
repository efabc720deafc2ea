/*
 * Handles taps on the wedding car detail screen: back closes it, the title-right button saves a
 * favorite, and SMS and call contact the phone of the loaded weddingCar. Saving needs a positive
 * weddingId and a loaded weddingCar, else a not-found toast is shown.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class DetailWeddingCarClickListener implements View.OnClickListener {
		final DetailWeddingCarActivity activity;

		DetailWeddingCarClickListener(DetailWeddingCarActivity activity) {
			this.activity = activity;
		}

		public final void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.title_left_button:
				activity.finish();
				break;
			case R.id.title_right_button:
				if (activity.weddingId > 0 && activity.weddingCar != null) {
					activity.helper.addFavorite(1, activity.weddingId);
				} else {
					Toast.makeText(activity, "此信息不存在或已被删除", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.btnSms:
				if (activity.weddingCar.getPhone().equals("")) {
					Toast.makeText(activity, "获取号码失败", Toast.LENGTH_SHORT)
							.show();
				} else {
					intent.setAction(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("smsto:"
							+ activity.weddingCar.getPhone()));
					activity.startActivity(intent);
				}
				break;
			case R.id.btnCall:
				if (activity.weddingCar.getPhone().equals("")) {
					Toast.makeText(activity, "获取号码失败", Toast.LENGTH_SHORT).show();
				} else {
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:"
							+ activity.weddingCar.getPhone()));
					// FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task instead of stacking
					// it on this screen's task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

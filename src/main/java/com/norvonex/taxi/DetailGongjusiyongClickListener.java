/*
 * Handles the call and SMS buttons of the vehicle detail screen using the activity's phone field;
 * an empty phone shows a toast instead of starting anything.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class DetailGongjusiyongClickListener implements View.OnClickListener {
		final DetailGongjusiyongActivity activity;

		DetailGongjusiyongClickListener(DetailGongjusiyongActivity activity) {
			this.activity = activity;
		}

		public final void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.btnCall:
				if (activity.phone.equals("")) {
					Toast.makeText(activity, "获取号码失败", Toast.LENGTH_SHORT).show();
				} else {
					// ACTION_DIAL only opens the dialer with the number filled in, so the user
					// still has to press call.
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + activity.phone));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
				break;
			case R.id.btnSms:
				if (activity.phone.equals("")) {
					Toast.makeText(activity, "获取号码失败", Toast.LENGTH_SHORT)
							.show();
				} else {
					intent.setAction(Intent.ACTION_SENDTO);
					// The smsto: URI opens a messaging app already addressed to this phone.
					intent.setData(Uri.parse("smsto:" + activity.phone));
					activity.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

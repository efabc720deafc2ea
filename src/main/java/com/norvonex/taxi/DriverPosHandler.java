/*
 * Dismisses the shared progress dialog on every message. Code 0 does nothing more, and any other
 * code shows a failed-driver-position toast.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;

final class DriverPosHandler extends Handler {
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (ViewDriverLocActivity.progressDialog != null) {
			ViewDriverLocActivity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 0:

			break;
		default:
			ViewDriverLocActivity.showToast("获取司机位置失败，请稍后再试");
		}
	}
}

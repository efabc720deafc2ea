/*
 * Turns city-switch status codes in msg.arg1 into UI actions on this handler's thread: 0 closes
 * CitySwitcher's progress dialog, 1 toasts failure, and 2 toasts success and finishes CityActivity
 * with a slide animation. Other codes do nothing beyond the base handler call.
 */
package com.norvonex.taxi.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.CityActivity;
import com.norvonex.taxi.R;

final class CitySwitchHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		default:
			break;
		case 0: {
			CitySwitcher.progressDialog.cancel();
			break;
		}
		case 1: {

			Toast.makeText(CitySwitcher.context, "切换城市失败", Toast.LENGTH_SHORT).show();
			break;
		}
		case 2: {
			Toast.makeText(CitySwitcher.context, "切换城市成功", Toast.LENGTH_SHORT).show();
			CityActivity.instance.finish();
			CityActivity.instance.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;
		}
		}
		super.handleMessage(msg);
	}

}

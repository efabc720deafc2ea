/*
 * Shows a short toast for error code 0, a failed driver position query, or for code 100, a failed
 * location; any other code is dropped silently.
 */
package com.norvonex.taxi.recruit;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 定位异常处理
 */
final class LocationErrorHandler extends Handler {
	
	private final DriverMapActivity activity;
	
	LocationErrorHandler(final DriverMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Toast.makeText(DriverMapActivity.context, "获取司机位置失败！", Toast.LENGTH_SHORT).show();
			break;
		case 100:
			Toast.makeText(DriverMapActivity.context, "定位失败！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}

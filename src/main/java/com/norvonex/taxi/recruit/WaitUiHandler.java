/*
 * Updates the waiting screen from the background threads: message 0 redraws the elapsed time, and
 * message 1 shows the assigned taxi and switches panels.
 */
package com.norvonex.taxi.recruit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norvonex.taxi.entity.TaxiInfo;

/**
 * 更新页面事件
 */
final class WaitUiHandler extends Handler {
	
	private final WaitActivity activity;
	
	WaitUiHandler(final WaitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 更新时间
		case 0:
			// Values under 10 get a leading zero, so 3 minutes 7 seconds shows as 03:07.
			activity.overTextView
					.setText("您已等待："
							+ (activity.minutes < 10 ? "0"
									+ activity.minutes : activity.minutes)
							+ ":"
							+ (activity.seconds < 10 ? "0"
									+ activity.seconds
									: activity.seconds));
			break;
		case 1:
			final TaxiInfo taxiInfo = (TaxiInfo) msg.obj;
			activity.showTaxiInfo(taxiInfo);
			
			// Runs after showTaxiInfo has filled in the views and built the order.
			activity.cancelLayout.setVisibility(View.GONE);
			activity.orderLayout.setVisibility(View.VISIBLE);
			activity.titleText.setText("招车信息");
			
			break;
		default:
			break;
		}
	}
}

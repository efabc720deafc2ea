/*
 * Logs a debug message for long presses on the zoom buttons and the address label and does nothing
 * else.
 */
package com.norvonex.taxi;

import android.view.View;

import com.norvonex.taxi.util.AppLog;

final class RecruitCarLongClickListener implements View.OnLongClickListener {

	final RecruitCarActivity activity;

	RecruitCarLongClickListener(RecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		switch (v.getId()) {
		// 放大
		case R.id.btnZoomUp:
			AppLog.debug("RecruitCarActivity", "街道");
			break;

		// 缩小
		case R.id.btnZoomDown:
			AppLog.debug("RecruitCarActivity", "全城");
			break;
		case R.id.tvAddr:
			AppLog.debug("RecruitCarActivity", "收藏地址");
			break;
		}
		// Returning false leaves the long press unconsumed, so the same press can still end in a
		// normal click.
		return false;
	}
}

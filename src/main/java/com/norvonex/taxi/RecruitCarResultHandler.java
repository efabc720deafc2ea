/*
 * Receives the nearby taxi search result on the handler's thread. It closes any progress dialog
 * and reacts to the result code in msg.what. It finally sets searchReady back to true so
 * RecruitCarReceiver can start another search.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.util.PreferenceStore;

final class RecruitCarResultHandler extends Handler {
	@Override
	// 这里从新线程接受信息
	public final void handleMessage(Message msg) {
		if (RecruitCarActivity.progressDialog != null) {
			RecruitCarActivity.progressDialog.cancel();
		}
		// msg.what is the code that RecruitCarSearchTask gets from searchNearbyVehicles, or 0 if
		// that call threw. Codes 1 and 2 are handled, and every other code, 0 included, counts as
		// no free taxi.
		switch (msg.what) {
		default: // 周围没有Taxi
			// If the "recruitcar" preference is true or unset, the user is sent to RecruitCarCheck
			// with the current point in degrees; latitudeE6 39900000 is passed as "39.9".
			// Otherwise only a retry toast is shown.
			if (PreferenceStore.getBoolean("recruitcar", true)) {
				Toast.makeText(RecruitCarActivity.appContext,
						"方圆 3 公里内未找到空闲出租车!您可以扩大范围搜索!",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(RecruitCarActivity.appContext, RecruitCarCheck.class);
				// 传递经度
				intent.putExtra("lng", String.valueOf(RecruitCarActivity.currentPoint.getLongitudeE6() / 1e6));
				// 传递纬度
				intent.putExtra("lat", String.valueOf(RecruitCarActivity.currentPoint.getLatitudeE6() / 1e6));
				RecruitCarActivity.appContext.startActivity(intent);
				RecruitCarActivity.currentActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				Toast.makeText(RecruitCarActivity.appContext,
						"方圆 3 公里内未找到空闲出租车!请稍候再试！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1: // 找到Taxi
			Toast.makeText(RecruitCarActivity.appContext,
					"附近已找到 " + RecruitCarActivity.app.getVehicleList().size() + " 辆出租车", Toast.LENGTH_SHORT).show();
			RecruitCarActivity.showTaxiList();
			break;
		case 2:// 找到即将停车的车辆
			Toast.makeText(RecruitCarActivity.appContext,
					"即将在附近下车的车辆有 " + RecruitCarActivity.app.getVehicleList().size() + " 辆出租车", Toast.LENGTH_SHORT).show();
			break;
		}
		// This is restored after every message, including failures, so the guard in
		// RecruitCarReceiver never stays closed.
		RecruitCarActivity.searchReady = true;
		super.handleMessage(msg);
	}
}

/*
 * Acts on SearchTaxiThread's codes in msg.what: 3 shows a non-cancelable progress dialog; -1, 0, 1
 * and 2 toast an error, the server's text or the vehicle count; and 4 finishes the activity. Any
 * existing progress dialog is cancelled first on every message, including before code 3 shows a
 * new one.
 */
package com.norvonex.taxi.util;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SearchTaxiHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);

		if (SearchTaxiThread.progressDialog != null)
			SearchTaxiThread.progressDialog.cancel();
		
		int count = 0;
		if (SearchTaxiThread.app != null) {
			// The count comes from the app's vehicle list, which the thread replaces before
			// sending 1 or 2.
			count = SearchTaxiThread.app.getVehicleList().size();
		}

		switch (msg.what) {
		case -1:
			Toast.makeText(SearchTaxiThread.context, "访问数据出错，请稍后再试", Toast.LENGTH_LONG).show();
			break;
		case 0:
			Toast.makeText(SearchTaxiThread.context, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(SearchTaxiThread.context, "附近已找到 " + count + " 辆出租车", Toast.LENGTH_LONG).show();
			
			break;
		case 2:
			Toast.makeText(SearchTaxiThread.context, "即将在附近下车的车辆有 " + count + " 辆出租车", Toast.LENGTH_LONG).show();
			break;
		case 3:
			SearchTaxiThread.progressDialog = ProgressDialog.show(SearchTaxiThread.context, "", "正在搜索附近车辆,请稍后...", true, false);
			break;
		case 4:
			SearchTaxiThread.activity.finish();
			break;
		}
	}
}

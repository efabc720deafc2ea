/*
 * Looks up a trip's current position by activity.id and activity.userType in the background, then
 * requests a driving route from MyApplication.defaultGeoPoint to that position. It shares
 * activity.trip and activity.progressDialog with RouteMapActivity: the dialog opened in
 * onPreExecute is closed here only when the lookup returns null, and is otherwise left for the
 * driving-route callback.
 */
package com.norvonex.taxi;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPlanNode;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;

/**
 * 地图定位
 */
final class RouteMapLocateTask extends AsyncTask {
	final RouteMapActivity activity;

	RouteMapLocateTask(RouteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		this.activity.trip = ServerApi.getLocation(
				this.activity.id, this.activity.userType);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (this.activity.trip != null) {
			MKPlanNode start = new MKPlanNode();
			MKPlanNode end = new MKPlanNode();

			start.pt = MyApplication.defaultGeoPoint;
			// Degrees times 1E6, truncated to int, give the microdegree form GeoPoint expects.
			end.pt = new GeoPoint((int) (this.activity.trip.getLat() * 1E6),
					(int) (this.activity.trip.getLng() * 1E6));

			this.activity.search.setDrivingPolicy(1);
			this.activity.search.drivingSearch(null, start, null, end);
		} else {
			if (this.activity.progressDialog != null)
				this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity, "抱歉，获取位置信息失败",
					Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(
				this.activity, "", "正在加载地图,请稍后...", false, true);
		super.onPreExecute();
	}
}

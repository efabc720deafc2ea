/*
 * Fetches a carpool route's start and end coordinates from the server in the background, then asks
 * the activity's Baidu search for a driving route between them. onPreExecute shows a cancelable
 * progress dialog, doInBackground stores the server reply in activity.routeInfo, and onPostExecute
 * reads it back on the UI thread. On success the dialog stays open for the driving-route callback
 * to close; on a null reply it is closed here with a toast.
 */
package com.norvonex.taxi;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPlanNode;
import com.norvonex.taxi.app.ServerApi;

/**
 * 获取起点和终点后搜索驾车路线
 */
final class RouteMapLoadTask extends AsyncTask {
	final RouteMapActivity activity;
	ServerApi helper;

	RouteMapLoadTask(RouteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		this.activity.routeInfo = ServerApi.getCarpoolRoute(this.activity.id);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (this.activity.routeInfo != null) {
			MKPlanNode start = new MKPlanNode();
			MKPlanNode end = new MKPlanNode();

			// Degrees are scaled to the integer microdegrees GeoPoint takes, and the cast
			// truncates: a latitude of 39.9151234 becomes 39915123.
			start.pt = new GeoPoint(
					(int) (this.activity.routeInfo.getStartLatitude() * 1E6),
					(int) (this.activity.routeInfo.getStartLongitude() * 1E6));
			end.pt = new GeoPoint(
					(int) (this.activity.routeInfo.getEndLatitude() * 1E6),
					(int) (this.activity.routeInfo.getEndLongitude() * 1E6));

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
		this.helper = new ServerApi(
				this.activity);
		super.onPreExecute();
	}
}

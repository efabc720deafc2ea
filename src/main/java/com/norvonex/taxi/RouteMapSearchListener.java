/*
 * Receives Baidu search results for RouteMapActivity and acts only on driving routes, drawing the
 * first route of the first plan onto activity.mapView. Every outcome first closes the progress
 * dialog opened by the load or locate task; errors and empty results end in a toast instead of an
 * overlay.
 */
package com.norvonex.taxi;

import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.RouteOverlay;
import com.norvonex.taxi.util.AppLog;

/**
 * 该类得到指定地址的路线并加载到Activity中
 */
public final class RouteMapSearchListener implements MKSearchListener {
	final RouteMapActivity activity;

	public RouteMapSearchListener(RouteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo result, int iError) {
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult result,
			int iError) {
		// Dismissed before any branch, so the dialog closes on every path, including both error
		// toasts.
		if (this.activity.progressDialog != null)
			this.activity.progressDialog.dismiss();
		// Code 100 gets its own message; any other nonzero code, or a null result, is logged with
		// the code and gets a general one.
		if (iError == 100)
			Toast.makeText(this.activity, "抱歉，未找到搜索结果", Toast.LENGTH_SHORT)
			  .show();
		else if (iError != 0 || result == null) {
			AppLog.error("RouteMapActivity", "ERROR:" + String.valueOf(iError));
			Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT)
			  .show();
		} else {
			// Each successful result adds one more RouteOverlay and none is removed here;
			// invalidate redraws the map with it, and the camera then pans to the route's start
			// point.
			RouteOverlay routeOverlay = new RouteOverlay(
					this.activity, this.activity.mapView);
			routeOverlay.setData(result.getPlan(0).getRoute(0));
			this.activity.mapView.getOverlays().add(routeOverlay);
			this.activity.mapView.invalidate();
			this.activity.mapView.getController().animateTo(result.getStart().pt);
		}
	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public final void onGetPoiResult(MKPoiResult res, int type, int error) {
	}

	@Override
	public final void onGetRGCShareUrlResult(String url, int error) {
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult result, int error) {
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult result,
			int iError) {
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult result,
			int iError) {
	}

}

/*
 * Handles Baidu map search callbacks for the driver location screen. Only reverse geocoding and
 * driving routes are acted on; the other callbacks are empty. An address result writes the status
 * line to addressText and the address to tipText. The address is the street, followed by the first
 * POI name in brackets. A driving route result draws the first route of the first plan and centres
 * the map on its start. Both of these first dismiss the progress dialog.
 */
package com.norvonex.taxi;

import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.RouteOverlay;

import com.norvonex.taxi.util.AppLog;

import java.util.ArrayList;

public final class SearchListener implements MKSearchListener {
	final ViewDriverLocActivity activity;

	public SearchListener(ViewDriverLocActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo res, int error) {
		// strInfo stays empty when there is no named POI, so tipText shows the street alone.
		String strInfo = "";
		String fullAddress = "";

		if (ViewDriverLocActivity.progressDialog != null) {
			ViewDriverLocActivity.progressDialog.dismiss();
		}
		// Error 0 means success. Error 100 puts a no-information notice in addressText. Any other
		// code only closes the dialog.
		if (error == 0) {
			MKGeocoderAddressComponent address = res.addressComponents;
			ArrayList<MKPoiInfo> resultList = res.poiList;
			if (resultList != null && resultList.size() > 0) {
				MKPoiInfo poi = resultList.get(0);
				// Only the first POI counts, and only with a non-empty name. For example, street
				// "Main Rd" and POI "Station" give "Main Rd(Station)".
				if (poi != null && !poi.name.equals("")) {
					strInfo = "(" + poi.name + ")";
				}
			}

			// With no street, no address is shown, even if a POI name was found.
			if (address.street == null) {
				activity.addressText.setText("未能获取地址");
				activity.tipText.setText("无相关地址信息");
			} else {
				fullAddress = address.street + strInfo;
				activity.addressText.setText("更改这为上车位置");
				activity.tipText.setText(fullAddress);
			}
			return;
		}
		if (error == 100) {
			activity.addressText.setText("无相关地址信息");
			return;
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		if (ViewDriverLocActivity.progressDialog != null) {
			ViewDriverLocActivity.progressDialog.dismiss();
		}
		// 100 is reported as "no search result". Any other nonzero code, or a null result, is
		// logged and reported as "no result".
		if (error == 100) {
			Toast.makeText(ViewDriverLocActivity.appContext, "抱歉，未找到搜索结果", Toast.LENGTH_SHORT).show();
		} else if (error != 0 || res == null) {
			AppLog.debug("RouteMapActivity", "ERROR:" + error);
			Toast.makeText(ViewDriverLocActivity.appContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			RouteOverlay routeOverlay = new RouteOverlay(ViewDriverLocActivity.instance, ViewDriverLocActivity.mapView);
			// Only route 0 of plan 0 is drawn; any other plans or routes are ignored.
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			ViewDriverLocActivity.mapView.getOverlays().add(routeOverlay);
			// invalidate makes the map redraw so the new route overlay appears.
			ViewDriverLocActivity.mapView.invalidate();
			ViewDriverLocActivity.mapView.getController().animateTo(res.getStart().pt);
		}
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
	}

	@Override
	public void onGetRGCShareUrlResult(String arg0, int arg1) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
	}
}

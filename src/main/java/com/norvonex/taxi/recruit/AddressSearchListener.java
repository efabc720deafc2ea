/*
 * Receives the map search callbacks for the driver map screen and acts only on reverse-geocode
 * address results; every other callback is empty, so those results are dropped. On success it
 * swaps the single info-window overlay for one at the returned point and address, recentres the
 * map and stops location following. On failure it forwards the error code unchanged to the
 * activity's handler as the message what.
 */
package com.norvonex.taxi.recruit;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.map.InfoWindowTextOverlay;

/**
 * 地名地址信息，用于响应MKSearch的各回调
 */
public final class AddressSearchListener implements MKSearchListener {
	
	/**
	 * Holds the overlay, icon, follow flag and handler that this listener updates; the map and
	 * text views it uses are static fields on DriverMapActivity.
	 */
	private final DriverMapActivity activity;
	
	public AddressSearchListener(final DriverMapActivity activity) {
		this.activity = activity;
	}

	/**
	 * 异步搜索接口的结果, 在该回调内请求地图ui界面刷新
	 * 
	 * @param res
	 *            搜索结果，具体参考 MKAddrInfo
	 * @param iError
	 *            错误号，具体参考 MKEvent
	 */
	@Override
	public final void onGetAddrResult(final MKAddrInfo res, final int iError) {
		if (iError == 0) {
			// 刷新地图
			if (activity.infoWindowOverlay != null) {
				// The previous overlay is removed before the new one replaces it, so repeated
				// results never stack overlays on the map.
				DriverMapActivity.mapView.getOverlays().remove(activity.infoWindowOverlay);
			}
			activity.infoWindowOverlay = new InfoWindowTextOverlay(activity.dotIcon, 
					DriverMapActivity.mapView, res.geoPt,
					res.strAddr, DriverMapActivity.vehicleView, DriverMapActivity.msgView);
			final OverlayItem overlayitem = new OverlayItem(res.geoPt, "", "");
			activity.infoWindowOverlay.addItem(overlayitem);
			// onTap is called at the result point on the new overlay before that overlay joins the
			// map's overlay list.
			activity.infoWindowOverlay.onTap(res.geoPt, DriverMapActivity.mapView);
			DriverMapActivity.mapView.getOverlays().add(activity.infoWindowOverlay);
			DriverMapActivity.mapView.invalidate();
			// Clearing followLocation stops DriverLocationListener from pulling the map back to
			// the device's own position, so the found address stays in view.
			activity.followLocation = false;
			/** 让地图移到新区域中 */
			DriverMapActivity.mapView.getController().animateTo(res.geoPt);

		} else {
			activity.handler.sendEmptyMessage(iError);
		}
	}

	@Override
	public final void onGetPoiResult(final MKPoiResult res, final int type, final int iError) {
	}

	@Override
	public final void onGetBusDetailResult(final MKBusLineResult result, final int iError) {

	}

	@Override
	public final void onGetDrivingRouteResult(final MKDrivingRouteResult res, final int iError) {
	}

	@Override
	public final void onGetTransitRouteResult(final MKTransitRouteResult res, final int iError) {
	}

	@Override
	public final void onGetWalkingRouteResult(final MKWalkingRouteResult res, final int iError) {
	}

	@Override
	public final void onGetSuggestionResult(final MKSuggestionResult result, final int iError) {

	}

	@Override
	public final void onGetPoiDetailSearchResult(final int type, final int iError) {

	}

	@Override
	public final void onGetRGCShareUrlResult(final String url, final int iError) {

	}
}

/*
 * Map search callbacks for the taxi-call screen. Reverse-geocode results fill the pickup address
 * fields. POI search results replace the taxi markers with up to ten numbered POI markers,
 * recenter the map on the first hit and start a reverse geocode there, which later arrives in
 * onGetAddrResult. Most state is static on RecruitCarActivity and shared with that activity, and
 * the progress dialog is cancelled on every POI result path. The other search callbacks are left
 * empty.
 */
package com.norvonex.taxi;

import android.view.View;

import com.baidu.mapapi.GeoPoint;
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
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.entity.PoiInfo;
import com.norvonex.taxi.map.InfoWindowTextOverlay;
import com.norvonex.taxi.util.AppUtils;

import java.util.ArrayList;

final class PoiSearchListener implements MKSearchListener{

	PoiSearchListener(RecruitCarActivity activity){
		this.activity = activity;
	}

	public final void onGetAddrResult(MKAddrInfo result,
			int error) {

		// Only error 0 fills the fields; 100 marks the address unknown, and any other code changes
		// nothing.
		if (error == 0) {
			MKGeocoderAddressComponent address = result.addressComponents;

			ArrayList<MKPoiInfo> list = result.poiList;
			String poiName = "";
			// The first nearby POI name is added in parentheses, e.g. street "Main Rd" with POI
			// "Park" gives "Main Rd(Park)"; an empty or missing POI leaves just the street.
			if (list != null && list.size() > 0) {
				MKPoiInfo mkPoiInfo = list.get(0);
				if (mkPoiInfo != null) {
					if (!mkPoiInfo.name.equals("")) {
						poiName = "(" + mkPoiInfo.name + ")";
					}
				}
			}

			// Without a street, the edit box shows a hint to drag the map instead of an address.
			if (address.street == null) {
				RecruitCarActivity.addressView.setText("未能获取地址");
				RecruitCarActivity.addressEdit.setText("拖动地图设置上车位置");
			} else {
				RecruitCarActivity.addressView.setText("出租车司机到这接我");
				RecruitCarActivity.addressEdit.setText(address.street + poiName);
			}

		} else if (error == 100) {

			RecruitCarActivity.addressView.setText("未能获取地址");
		}
		
	}

	public final void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
		
	}

	public final void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
		
	}

	public final void onGetPoiDetailSearchResult(int paramInt1, int paramInt2) {
		
	}

	public final void onGetPoiResult(MKPoiResult result, int type, int error) {
		// A null result or error 100, 2 or 200 counts as no result: toast, cancel the dialog and
		// return before the map is touched.
		if (result == null || error == 100 || error == 2 ||  error==200) {
			RecruitCarActivity.showToast("抱歉，未找到结果");
			RecruitCarActivity.progressDialog.cancel();
			return;
		}

		int numPois = result.getNumPois();
		if (numPois > 0) {
			// Before rebuilding, this unlocks the location, removes the taxi and call overlays,
			// hides the list and arrow, and empties the driver and POI lists.
			RecruitCarActivity.setLocationFixed(false);
			
			RecruitCarActivity.clearTaxiOverlays();		
			RecruitCarActivity.clearCallOverlays();
			RecruitCarActivity.taxiListLayout.setVisibility(View.GONE);
			RecruitCarActivity.popArrowView.setVisibility(View.GONE);
			
			RecruitCarActivity.app.getDriverList().clear();
			RecruitCarActivity.poiItems.clear();
			// The cap inside the loop limits output to ten: with 15 hits, i = 9 sets numPois to
			// 10, so the loop ends after the tenth item; with fewer than ten hits, numPois stays
			// unchanged.
			for (int i = 0; i < numPois; i++) {

				// 最多显示10个结果
				numPois = i >= 9 ? 10 : numPois;
				
				MKPoiInfo mkPoiInfo = result.getPoi(i);

				PoiInfo marker = new PoiInfo();
				marker.setAddress(mkPoiInfo.address);
				marker.setCity(mkPoiInfo.city);
				marker.setPoiType(mkPoiInfo.ePoiType);
				marker.setName(mkPoiInfo.name);
				marker.setPhoneNum(mkPoiInfo.phoneNum);
				marker.setPostCode(mkPoiInfo.postCode);
				GeoPoint point = mkPoiInfo.pt;
				marker.setLatitudeE6(point.getLatitudeE6());
				marker.setLongitudeE6(point.getLongitudeE6());
				marker.setLatitude(Double.valueOf(point.getLatitudeE6()));
				marker.setLongitude(Double.valueOf(point.getLongitudeE6()));
				
				RecruitCarActivity.poiItems.add(marker);
				// The same poiItems list is handed to the app cache on every pass, so the cache
				// ends up holding every added marker.
				RecruitCarActivity.app.setCacheList(RecruitCarActivity.poiItems);
				
				//Overlays
				activity.items.add(mkPoiInfo.pt);
				// activity.items collects each point and is registered again as the app's driver
				// list on every pass.
				RecruitCarActivity.app.setDriverList(activity.items);
				// The icon is chosen by index i, so the markers are numbered in result order.
				activity.icon = AppUtils.getMarkDrawable(RecruitCarActivity.appContext, i);
				// Each POI gets its own overlay holding one item, and all overlays share the
				// activity's popup and message views.
				InfoWindowTextOverlay overlays = new InfoWindowTextOverlay(activity.icon, RecruitCarActivity.mapView, mkPoiInfo.pt, mkPoiInfo.name, RecruitCarActivity.simpleOverlayView, RecruitCarActivity.messageView); 
				overlays.addItem(new OverlayItem(mkPoiInfo.pt, "",""));
				RecruitCarActivity.mapView.getOverlays().add(overlays);
				
			}

		}

		// With hits on this page, the map animates to the first one, reverse-geocodes it to
		// refresh the address fields, and stores it as the current point.
		if (result.getCurrentNumPois() > 0) {
			RecruitCarActivity.mapView.getController().animateTo(result.getPoi(0).pt);
			activity.search.reverseGeocode(result.getPoi(0).pt);
			
			RecruitCarActivity.currentPoint = result.getPoi(0).pt;
			
		} else if (result.getCityListNum() > 0) {

			String str = "在";

			  for (int i = 0; i < result.getCityListNum(); i++) {
			   str =str + result.getCityListInfo(i).city; 
			   str = str + ","; }

			 RecruitCarActivity.showToast(str + "找到结果"); 
		}

		// Reached on both branches above, and also when neither applies.
		RecruitCarActivity.progressDialog.cancel();

	}

	public final void onGetRGCShareUrlResult(String paramString, int paramInt) {
		
	}

	public final void onGetSuggestionResult(MKSuggestionResult paramMKSuggestionResult, int paramInt) {
		
	}

	public final void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
		
	}

	public final void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
		
	}
	
	final RecruitCarActivity activity;
}

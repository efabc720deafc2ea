/*
 * Handles the result of a reverse address lookup from the Baidu map search and fills the pickup
 * address views. The address is the street name plus the first POI name in parentheses. A readable
 * street also triggers a vehicle refresh. The remaining search callbacks are left empty.
 */
package com.norvonex.taxi.recruit;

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

import java.util.ArrayList;

final class GeocodeSearchListener implements MKSearchListener {
	final SuZhouRecruitCarActivity activity;

	GeocodeSearchListener(SuZhouRecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		// Error 0 is success, 100 only marks the address as unavailable, and any other code leaves
		// both views as they were.
		if (error == 0) {
			MKGeocoderAddressComponent address = res.addressComponents;
			// Only the first POI is used, and an empty name is skipped; street "X路" with POI "Y"
			// gives "X路(Y)".
			String poiName = "";
			ArrayList<MKPoiInfo> list = res.poiList;
			if (list != null && list.size() > 0) {
				MKPoiInfo info = list.get(0);
				if (info != null && !info.name.equals("")) {
					poiName = "(" + info.name + ")";
				}
			}

			// A null street writes the two placeholder texts that the btn_jtaxi click checks for
			// before it accepts the position.
			if (address.street == null) {
				activity.addrView.setText("未能获取地址");
				activity.addrInput.setText("拖动地图设置上车位置");
			} else {
				activity.addrView.setText("出租车司机到这接我");
				activity.addrInput.setText(address.street + poiName);
				// Vehicles are refreshed only after a street was found.
				SuZhouRecruitCarActivity.refreshVehicles(activity);
			}

		} else if (error == 100) {
			// Here addrInput keeps its previous text.
			activity.addrView.setText("未能获取地址");
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult busLineResult, int iError) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult drivingRouteResult,
			int iError) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
	}

	@Override
	public void onGetRGCShareUrlResult(String str, int iError) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int iError) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}

}

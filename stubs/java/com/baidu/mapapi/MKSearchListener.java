package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKSearchListener (its search service can't be had): MKSearch answers through it, on the main thread. */
public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo result, int error);

	void onGetPoiResult(MKPoiResult result, int type, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

	/**
	 * This stub's MKSearch never calls this, onGetWalkingRouteResult or onGetBusDetailResult,
	 * unlike the Baidu one.
	 */
	void onGetTransitRouteResult(MKTransitRouteResult result, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);

	void onGetBusDetailResult(MKBusLineResult result, int error);

	void onGetSuggestionResult(MKSuggestionResult result, int error);

	void onGetPoiDetailSearchResult(int type, int error);

	void onGetRGCShareUrlResult(String url, int error);
}

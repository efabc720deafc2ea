/*
 * Receives map search callbacks and turns a POI search result into the AddressResult screen's
 * paged list. Only onGetPoiResult does work. It hides the loading view, stores the page count on
 * the activity and enables paging when there are several pages. It then installs a new
 * PoiResultAdapter built from the result and shows or hides the list container by POI count. Every
 * other callback is left empty.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.norvonex.taxi.adapter.PoiResultAdapter;

//创建search监听者
public final class AddressSearchListener implements MKSearchListener {
	
	/**
	 * The screen whose views, page count, adapter and searchType this listener reads and writes.
	 */
	final AddressResult addressResult;
	
	public AddressSearchListener(AddressResult addressResult){
		this.addressResult=addressResult;
	}

	/**
	 * The interface makes every callback required, but only POI results are used, so this and the
	 * other non-POI callbacks do nothing.
	 */
	@Override
	public final void onGetAddrResult(MKAddrInfo result, int error) {
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int error) {
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int error) {
	}

	//根据名称或分类搜索
	@Override
	public final void onGetPoiResult(MKPoiResult result, int type, int error) {
		// Only a zero error with a non-null result is shown; anything else gives the not-found
		// toast. Either way the loading view is hidden.
		if (error == 0 && result != null) {
			this.addressResult.loadLayout.setVisibility(View.GONE);
			// The next-page button is enabled only when there is more than one page and is never
			// disabled here.
			addressResult.pageCount = result.getNumPages();
			if(addressResult.pageCount > 1){
				addressResult.nextPageButton.setEnabled(true);
			}
			// cur_page is looked up on the activity itself and handed to the adapter along with
			// the whole result and the activity's searchType.
			TextView curPage = (TextView)addressResult.findViewById(R.id.cur_page);
			// Each successful result replaces the previous adapter, so paging state kept in the
			// old adapter is dropped.
			this.addressResult.adapter = new PoiResultAdapter(result, addressResult, curPage, this.addressResult.searchType);
			this.addressResult.addressList.setAdapter(this.addressResult.adapter);
			// A successful search with zero POIs still installs an adapter, but the container is
			// hidden and a short not-found toast is shown.
			if (result.getNumPois() > 0) {
				this.addressResult.container.setVisibility(View.VISIBLE);
			} else {
				this.addressResult.container.setVisibility(View.GONE);
				Toast.makeText(addressResult, "未能找到相关数据", Toast.LENGTH_SHORT).show();
			}
		} else {
			this.addressResult.loadLayout.setVisibility(View.GONE);
			Toast.makeText(addressResult, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onGetRGCShareUrlResult(String url, int error) {
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult result, int error) {
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
	}
}

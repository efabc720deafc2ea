/*
 * Receives Baidu search results for SearchActivity, handling POI pages and keyword suggestions.
 * POI pages become PoiInfo entries stored in activity.allResults at their page's offset, and
 * pageCount and the next-page button are updated for SearchClickListener's paging before
 * showCurrentPage redraws the list. Suggestions are filtered by the stored city and bound as the
 * search field's dropdown.
 */
package com.norvonex.taxi;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionInfo;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.norvonex.taxi.entity.PoiInfo;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.AppUtils;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;

public final class SearchResultListener implements MKSearchListener {
	final SearchActivity activity;

	public SearchResultListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetRGCShareUrlResult(String s, int number) {
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo result, int iError) {
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult result,
			int iError) {
	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public final void onGetPoiResult(MKPoiResult mkPoiResult, int i, int iError) {
		// Runs first on every result, so the loading layout opened by SearchClickListener always
		// closes.
		this.activity.loadLayout.setVisibility(View.GONE);
		this.activity.resultList.setVisibility(View.VISIBLE);

		// A null result or any of the three listed codes ends in a toast and leaves pageCount and
		// allResults as they were.
		if ((mkPoiResult == null) || (iError == 100) || iError == 2
				|| iError == 200)
			Toast.makeText(this.activity, "抱歉，未找到结果",
					Toast.LENGTH_LONG).show();
		else {
			this.activity.resultList.setVisibility(View.VISIBLE);

			// SearchClickListener uses the page count to stop paging.
			this.activity.pageCount = mkPoiResult.getNumPages();

			int resultSum = mkPoiResult.getCurrentNumPois();
			AppLog.debug("SearchActivity", "onGetPoiResult:resultSum>"
					+ resultSum);

			// A full page of ten enables the next-page button; fewer, for example 4, disables it.
			if (resultSum >= 10) {
				this.activity.nextPageButton.setEnabled(true);
			} else {
				this.activity.nextPageButton.setEnabled(false);
			}

			// A page goes to its own place in allResults: one asked again after paging back
			// replaces what was held from there on, instead of being appended a second time.
			int start = mkPoiResult.getPageIndex() * 10;
			// For example, page index 1 gives start 10; with 25 entries held, entries 10 to 24 are
			// cleared, so this page's results are appended from position 10.
			if (this.activity.allResults.size() > start)
				this.activity.allResults.subList(start, this.activity.allResults.size()).clear();

			// With no POIs it returns before showCurrentPage, after the list was made visible and
			// pageCount stored.
			if (resultSum > 0)
				for (int j = 0; j < resultSum; j++) {
					// 每页最多处理10条结果
					if (j >= 9)
						resultSum = 10;
					// Once j reaches 9 the loop bound becomes 10, so with 12 POIs reported j stops
					// after 9 and ten entries are made; each marker is chosen by its position j.
					Drawable markerDrawable = AppUtils.getMarkDrawable(
							this.activity, j);// 生成图标
					MKPoiInfo mkPoiInfo = mkPoiResult.getPoi(j);

					// 表示地址的加载。
					PoiInfo localPoiInfo = new PoiInfo();
					localPoiInfo.setAddress(mkPoiInfo.address);
					localPoiInfo.setCity(mkPoiInfo.city);
					localPoiInfo.setPoiType(mkPoiInfo.ePoiType);
					localPoiInfo.setName(mkPoiInfo.name);// 地址名称
					localPoiInfo.setPhoneNum(mkPoiInfo.phoneNum);// 电话
					localPoiInfo.setPostCode(mkPoiInfo.postCode);// 邮政编码
					localPoiInfo.setMarker(markerDrawable);

					GeoPoint localGeoPoint = mkPoiInfo.pt;
					// Both coordinates come from the POI's GeoPoint; the Double fields receive the
					// same E6 integers, not degrees.
					localPoiInfo.setLatitudeE6(localGeoPoint.getLatitudeE6());
					localPoiInfo.setLongitudeE6(localGeoPoint.getLongitudeE6());
					localPoiInfo.setLatitude(Double.valueOf(localGeoPoint
							.getLatitudeE6()));
					localPoiInfo.setLongitude(Double.valueOf(localGeoPoint
							.getLongitudeE6()));
					this.activity.allResults.add(localPoiInfo);
				}
			else
				return;
			SearchActivity.showCurrentPage(this.activity);
		}
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult res, int error) {
		if (res != null) {
			// Only entries from the stored city are listed.
			int num = res.getSuggestionNum();
			AppLog.debug("SearchActivity", String.valueOf(num));
			// The suggestion's city has 市 removed before the comparison, so a stored value X
			// matches a suggestion city X市.
			String city = PreferenceStore.getString("city", "");
			ArrayList<String> sug = new ArrayList<String>();
			for (int i = 0; i < num; i++) {
				MKSuggestionInfo msi = res.getSuggestion(i);
				AppLog.debug("SearchActivity", String.valueOf(num));
				if (city.equals(msi.city.replace("市", ""))) {
					sug.add(msi.key);
					AppLog.debug("SearchActivity", msi.city + msi.key);
				}
			}
			// The dropdown adapter is replaced on every non-null result, even when no suggestion
			// matched.
			ArrayAdapter<String> localArrayAdapter = new ArrayAdapter<String>(
					this.activity,
					android.R.layout.simple_dropdown_item_1line, sug);
			this.activity.searchInput.setAdapter(localArrayAdapter);
			AppLog.debug("SearchActivity", "绑定成功");
		}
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

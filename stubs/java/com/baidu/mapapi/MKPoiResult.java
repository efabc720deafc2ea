package com.baidu.mapapi;

import java.util.List;

/** Stand-in for the Baidu map SDK's MKPoiResult (its search service can't be had): one page of a keyword search, or the cities that have matches. */
public class MKPoiResult {
	private final List<MKPoiInfo> all;
	private final int pageIndex, capacity;
	private final List<MKCityListInfo> cities;

	MKPoiResult(List<MKPoiInfo> all, int pageIndex, int capacity, List<MKCityListInfo> cities) {
		this.all = all;
		this.pageIndex = pageIndex;
		this.capacity = capacity;
		this.cities = cities;
	}

	public int getNumPois() {
		return all.size();
	}

	public int getNumPages() {
		return (all.size() + capacity - 1) / capacity;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getCurrentNumPois() {
		return Math.max(0, Math.min(capacity, all.size() - pageIndex * capacity));
	}

	public MKPoiInfo getPoi(int index) {
		return all.get(pageIndex * capacity + index);
	}

	public int getCityListNum() {
		return cities.size();
	}

	public MKCityListInfo getCityListInfo(int index) {
		return cities.get(index);
	}
}

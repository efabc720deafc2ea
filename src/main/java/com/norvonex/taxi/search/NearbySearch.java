/*
 * Searches for taxis around a map point, filtered by vehicle type, company and distance.
 */
package com.norvonex.taxi.search;

import com.baidu.mapapi.GeoPoint;

/**
 * 寻找附近出租车
 */
public interface NearbySearch {
	public void search(GeoPoint point, int vehicleType, int company, int distance);
}

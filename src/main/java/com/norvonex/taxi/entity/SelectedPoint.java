/*
 * Holds the picked place's name, address and Baidu GeoPoint, with the GeoPoint held by reference.
 * The address can be set but has no getter here.
 */
package com.norvonex.taxi.entity;

import com.baidu.mapapi.GeoPoint;

/**
 * A place the user picked from a POI list.
 */
public final class SelectedPoint {
	String name;
	String address;
	GeoPoint geoPoint;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public final void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}
}

/*
 * Holds one point-of-interest result for a list row, and keeps its position twice: as E6 integers
 * and as boxed Double degrees. The two forms are set independently, so nothing keeps them in
 * agreement. Only the E6 pair has getters.
 */
package com.norvonex.taxi.entity;

import android.graphics.drawable.Drawable;

/**
 * One POI search result shown in a list.
 */
public final class PoiInfo {
	String name;
	String address;
	String city;
	int poiType;
	String phoneNum;
	String postCode;
	/**
	 * Held by reference, so rows that share one Drawable also share its state, such as its bounds.
	 */
	Drawable marker;
	int latitudeE6;
	int longitudeE6;
	/**
	 * Boxed, so it stays null until set, unlike the E6 ints, which start at 0.
	 */
	Double latitude;
	Double longitude;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setPoiType(int poiType) {
		this.poiType = poiType;
	}

	public final void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public final void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public final Drawable getMarker() {
		return marker;
	}

	public final void setMarker(Drawable marker) {
		this.marker = marker;
	}

	public final int getLatitudeE6() {
		return latitudeE6;
	}

	public final void setLatitudeE6(int latitudeE6) {
		this.latitudeE6 = latitudeE6;
	}

	public final int getLongitudeE6() {
		return longitudeE6;
	}

	public final void setLongitudeE6(int longitudeE6) {
		this.longitudeE6 = longitudeE6;
	}

	public final void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public final void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}

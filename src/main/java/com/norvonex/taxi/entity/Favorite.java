/*
 * Holds a saved place with integer E6 coordinates, which are degrees times one million, so 31.3
 * degrees is stored as 31300000. The name and address can be set but have no getters here.
 */
package com.norvonex.taxi.entity;

/**
 * A locally saved address (tbFavorite); coordinates in E6.
 */
public final class Favorite {
	String name;
	String address;
	int latitude;
	int longitude;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final int getLatitude() {
		return latitude;
	}

	public final void setLatitude(int latitude) {
		this.latitude = latitude;
	}

	public final int getLongitude() {
		return longitude;
	}

	public final void setLongitude(int longitude) {
		this.longitude = longitude;
	}
}

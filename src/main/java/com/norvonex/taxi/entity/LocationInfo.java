/*
 * Holds one position fix with its id, receive time, description, location type, radius and
 * direction. Only longitude and latitude have getters, so every other field can be written but not
 * read through this class. The receive time stays raw text.
 */
package com.norvonex.taxi.entity;

/**
 * A position reported for a user or a vehicle.
 */
public final class LocationInfo {
	int id;
	String recvTime;
	double lng;
	double lat;
	String posInfo;
	int locType;
	double radius;
	int direction;

	public final void setId(int id) {
		this.id = id;
	}

	public final void setRecvTime(String recvTime) {
		this.recvTime = recvTime;
	}

	public final double getLng() {
		return lng;
	}

	public final void setLng(double lng) {
		this.lng = lng;
	}

	public final double getLat() {
		return lat;
	}

	public final void setLat(double lat) {
		this.lat = lat;
	}

	public final void setPosInfo(String posInfo) {
		this.posInfo = posInfo;
	}

	public final void setLocType(int locType) {
		this.locType = locType;
	}

	public final void setRadius(double radius) {
		this.radius = radius;
	}

	public final void setDirection(int direction) {
		this.direction = direction;
	}
}

/*
 * Holds one nearby driver as mutable fields. The position is kept as latitude and longitude
 * strings, while the distance is a double. The driver id can be set but has no getter in this
 * class.
 */
package com.norvonex.taxi.entity;

/**
 * A valet driver near the user; icon is the driver's heading.
 */
public final class DriverInfo {
	int driverId;
	String code;
	String name;
	String phone;
	/**
	 * Stored exactly as given, with no range enforced.
	 */
	int icon;
	/**
	 * Whatever unit the source uses is kept, because nothing here converts it.
	 */
	double distance;
	String latitude;
	String longitude;

	public final void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final int getIcon() {
		return icon;
	}

	public final void setIcon(int icon) {
		this.icon = icon;
	}

	public final double getDistance() {
		return distance;
	}

	public final void setDistance(double distance) {
		this.distance = distance;
	}

	public final String getLatitude() {
		return latitude;
	}

	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public final String getLongitude() {
		return longitude;
	}

	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}

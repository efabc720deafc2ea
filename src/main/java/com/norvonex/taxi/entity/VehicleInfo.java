/*
 * Holds one vehicle row with a getter and setter for every field and no derived values. Most
 * values, including rent, fees, mileage, oil and coordinates, are kept as text exactly as
 * received. Ids, distance and direction are numbers. Because the class is Serializable, it can be
 * passed whole. No serialVersionUID is declared, so the runtime derives one from the class shape,
 * and changing the members breaks reading instances serialized with the old shape.
 */
package com.norvonex.taxi.entity;

import java.io.Serializable;

/**
 * A vehicle of the official/private car lists, or a return car found by a search.
 */
public final class VehicleInfo implements Serializable {
	String title;
	String type;
	String company;
	/**
	 * phone and mobile are separate fields, each with its own accessors.
	 */
	String phone;
	/**
	 * status and state are two separate strings, and nothing here relates them.
	 */
	String status;
	String color;
	String oil;
	String totalMileage;
	String dayRent;
	String hourRent;
	String overFee;
	int vehicleId;
	String driverName;
	int driverId;
	String number;
	/**
	 * Kept as text, so it must be parsed before numeric use, and a malformed value is not caught
	 * here.
	 */
	String lat;
	String lng;
	String mobile;
	/**
	 * A double, unlike lat and lng, which stay strings. Its unit is whatever the source gives.
	 */
	double distance;
	int direction;
	String state;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getCompany() {
		return company;
	}

	public final void setCompany(String company) {
		this.company = company;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getColor() {
		return color;
	}

	public final void setColor(String color) {
		this.color = color;
	}

	public final String getOil() {
		return oil;
	}

	public final void setOil(String oil) {
		this.oil = oil;
	}

	public final String getTotalMileage() {
		return totalMileage;
	}

	public final void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}

	public final String getDayRent() {
		return dayRent;
	}

	public final void setDayRent(String dayRent) {
		this.dayRent = dayRent;
	}

	public final String getHourRent() {
		return hourRent;
	}

	public final void setHourRent(String hourRent) {
		this.hourRent = hourRent;
	}

	public final String getOverFee() {
		return overFee;
	}

	public final void setOverFee(String overFee) {
		this.overFee = overFee;
	}

	public final int getVehicleId() {
		return vehicleId;
	}

	public final void setVehicleId(int vehicleId) {
		this.vehicleId = vehicleId;
	}

	public final String getDriverName() {
		return driverName;
	}

	public final void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public final int getDriverId() {
		return driverId;
	}

	public final void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public final String getNumber() {
		return number;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final String getLat() {
		return lat;
	}

	public final void setLat(String lat) {
		this.lat = lat;
	}

	public final String getLng() {
		return lng;
	}

	public final void setLng(String lng) {
		this.lng = lng;
	}

	public final String getMobile() {
		return mobile;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final double getDistance() {
		return distance;
	}

	public final void setDistance(double distance) {
		this.distance = distance;
	}

	public final int getDirection() {
		return direction;
	}

	public final void setDirection(int direction) {
		this.direction = direction;
	}

	public final String getState() {
		return state;
	}

	public final void setState(String state) {
		this.state = state;
	}
}

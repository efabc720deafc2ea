/*
 * Carries one carpool listing as plain mutable fields. The start and the end are each given as a
 * place name plus latitude and longitude strings. No setter validates or converts anything, so
 * every value stays exactly as it was assigned. The start and end distances have setters but no
 * getters in this class.
 */
package com.norvonex.taxi.entity;

/**
 * A carpool offer or request; names follow the server's fields.
 */
public final class CarpoolEntity {
	int id;
	int userId;
	int userType;
	String title;
	String carpoolType;
	/**
	 * Kept as raw text, so no date parsing or format check happens in this class.
	 */
	String addTime;
	String city;
	String district;
	/**
	 * A double, unlike the coordinate strings. It can be set through setSDistance but has no
	 * getter here.
	 */
	double sDistance;
	double eDistance;
	String business;
	String startPoint;
	/**
	 * Held as text rather than a number, so nothing is parsed or rounded here and a malformed
	 * value passes through unchanged.
	 */
	String sLat;
	String sLng;
	String endPoint;
	String eLat;
	String eLng;
	String vehicleType;
	/**
	 * Date and time are separate strings, and nothing here combines or validates them.
	 */
	String startDate;
	String startTime;
	/**
	 * An int as the server sends it, with no range enforced.
	 */
	int whetherVehicle;
	String supplement;
	String contact;
	String phone;
	/**
	 * setClick overwrites this value, and nothing in this class increments it.
	 */
	int click;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getUserId() {
		return userId;
	}

	public final void setUserId(int userId) {
		this.userId = userId;
	}

	public final int getUserType() {
		return userType;
	}

	public final void setUserType(int userType) {
		this.userType = userType;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getCarpoolType() {
		return carpoolType;
	}

	public final void setCarpoolType(String carpoolType) {
		this.carpoolType = carpoolType;
	}

	public final String getAddTime() {
		return addTime;
	}

	public final void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getDistrict() {
		return district;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * With java.beans naming, a setter named setSDistance yields the property name SDistance, not
	 * sDistance, so reflective mapping must use that spelling.
	 */
	public final void setSDistance(double sDistance) {
		this.sDistance = sDistance;
	}

	public final void setEDistance(double eDistance) {
		this.eDistance = eDistance;
	}

	public final String getBusiness() {
		return business;
	}

	public final void setBusiness(String business) {
		this.business = business;
	}

	public final String getStartPoint() {
		return startPoint;
	}

	public final void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	/**
	 * For the same bean naming reason, these accessors expose the properties SLat, SLng, ELat and
	 * ELng with the leading capital kept.
	 */
	public final String getSLat() {
		return sLat;
	}

	public final void setSLat(String sLat) {
		this.sLat = sLat;
	}

	public final String getSLng() {
		return sLng;
	}

	public final void setSLng(String sLng) {
		this.sLng = sLng;
	}

	public final String getEndPoint() {
		return endPoint;
	}

	public final void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public final String getELat() {
		return eLat;
	}

	public final void setELat(String eLat) {
		this.eLat = eLat;
	}

	public final String getELng() {
		return eLng;
	}

	public final void setELng(String eLng) {
		this.eLng = eLng;
	}

	public final String getVehicleType() {
		return vehicleType;
	}

	public final void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public final String getStartDate() {
		return startDate;
	}

	public final void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final int getWhetherVehicle() {
		return whetherVehicle;
	}

	public final void setWhetherVehicle(int whetherVehicle) {
		this.whetherVehicle = whetherVehicle;
	}

	public final String getSupplement() {
		return supplement;
	}

	public final void setSupplement(String supplement) {
		this.supplement = supplement;
	}

	public final String getContact() {
		return contact;
	}

	public final void setContact(String contact) {
		this.contact = contact;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final int getClick() {
		return click;
	}

	public final void setClick(int click) {
		this.click = click;
	}
}

/*
 * Holds one wedding car listing with a getter and setter per field and no logic, so each value is
 * stored and returned exactly as given. The only numbers are the two ids and the click count.
 * Cost, colour, fineness and the add time are all text, so no arithmetic or date handling is
 * possible on them without parsing.
 */
package com.norvonex.taxi.entity;

/**
 * A wedding car offer; names follow the server's fields.
 */
public final class WeddingCarInfo {
	/**
	 * Separate ints that both start at 0 until set.
	 */
	int id;
	int userId;
	String city;
	String title;
	String district;
	String business;
	String vehicleType;
	String color;
	String fineness;
	/**
	 * A string, so "800" and a non-numeric value are both accepted, and nothing here parses it.
	 */
	String cost;
	String supplement;
	String contact;
	String phone;
	/**
	 * setClick overwrites the count, and this class never increments it.
	 */
	int click;
	String addTime;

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

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getDistrict() {
		return district;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	public final String getBusiness() {
		return business;
	}

	public final void setBusiness(String business) {
		this.business = business;
	}

	public final String getVehicleType() {
		return vehicleType;
	}

	public final void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public final String getColor() {
		return color;
	}

	public final void setColor(String color) {
		this.color = color;
	}

	public final String getFineness() {
		return fineness;
	}

	public final void setFineness(String fineness) {
		this.fineness = fineness;
	}

	public final String getCost() {
		return cost;
	}

	public final void setCost(String cost) {
		this.cost = cost;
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

	public final String getAddTime() {
		return addTime;
	}

	public final void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}

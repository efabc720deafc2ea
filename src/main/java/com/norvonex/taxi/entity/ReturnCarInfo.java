/*
 * Collects the fields of a return trip before it is published. The start is held as province,
 * city, district and town, the end as province and city, and the start date and time as one
 * string, along with contact details. District, town and remark have setters but no getters here.
 */
package com.norvonex.taxi.entity;

/**
 * A return trip to publish.
 */
public final class ReturnCarInfo {
	/**
	 * Defaults to 0 until set, and nothing here rejects 0 or a negative id.
	 */
	int userId;
	String province;
	String city;
	String district;
	String town;
	String endProvince;
	String endCity;
	/**
	 * A single text value, so no date or time format is parsed or checked.
	 */
	String startDateTime;
	String contact;
	String phone;
	String remark;

	public final int getUserId() {
		return userId;
	}

	public final void setUserId(int userId) {
		this.userId = userId;
	}

	public final String getProvince() {
		return province;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	public final void setTown(String town) {
		this.town = town;
	}

	public final String getEndProvince() {
		return endProvince;
	}

	public final void setEndProvince(String endProvince) {
		this.endProvince = endProvince;
	}

	public final String getEndCity() {
		return endCity;
	}

	public final void setEndCity(String endCity) {
		this.endCity = endCity;
	}

	public final String getStartDateTime() {
		return startDateTime;
	}

	public final void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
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

	public final void setRemark(String remark) {
		this.remark = remark;
	}
}

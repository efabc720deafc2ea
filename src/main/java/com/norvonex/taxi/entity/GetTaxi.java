/*
 * Carries the picked taxi between screens by flattening itself into an Android Parcel and
 * rebuilding a fresh copy on the other side. A Parcel keeps no field names, so writeToParcel and
 * createFromParcel must handle the same seventeen fields in the same order with the same int or
 * string kind. Adding a field means changing both methods in step. Pickup and destination
 * positions travel as strings.
 */
package com.norvonex.taxi.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The taxi chosen on the map, passed between the hailing screens under "com.norvonex.gettaxi".
 */
public final class GetTaxi implements Parcelable {
	int userId;
	int driverId;
	String user;
	String name;
	String phone;
	String vehicleNum;
	int distance;
	int direction;
	String color;
	String remark;
	int money;
	String longitude;
	String latitude;
	/**
	 * Starts as an empty string, but a null written to a Parcel is read back as null. After
	 * unparcelling, this field may therefore be null.
	 */
	String address = "";
	// the destination (AddressResult)
	String dropLng = "";
	String dropLat = "";
	/**
	 * This class has no setter for type, so it stays 0 unless it is read from a Parcel or assigned
	 * directly.
	 */
	int type;

	public final void setUserId(int userId) {
		this.userId = userId;
	}

	public final void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public final int getUserId() {
		return userId;
	}

	public final int getDriverId() {
		return driverId;
	}

	public final String getUser() {
		return user;
	}

	public final void setUser(String user) {
		this.user = user;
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

	public final String getVehicleNum() {
		return vehicleNum;
	}

	public final void setVehicleNum(String vehicleNum) {
		this.vehicleNum = vehicleNum;
	}

	public final int getDistance() {
		return distance;
	}

	public final void setDistance(int distance) {
		this.distance = distance;
	}

	public final int getDirection() {
		return direction;
	}

	public final void setDirection(int direction) {
		this.direction = direction;
	}

	public final String getColor() {
		return color;
	}

	public final void setColor(String color) {
		this.color = color;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final int getMoney() {
		return money;
	}

	public final void setMoney(int money) {
		this.money = money;
	}

	public final String getLongitude() {
		return longitude;
	}

	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public final String getLatitude() {
		return latitude;
	}

	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getDropLng() {
		return dropLng;
	}

	public final String getDropLat() {
		return dropLat;
	}

	public final void setDropLng(String dropLng) {
		this.dropLng = dropLng;
	}

	public final void setDropLat(String dropLat) {
		this.dropLat = dropLat;
	}

	public final int getType() {
		return type;
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors.
	 */
	public final int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in exactly the order createFromParcel reads them, and the flags argument
	 * is ignored.
	 */
	public final void writeToParcel(Parcel out, int flags) {
		out.writeInt(userId);
		out.writeInt(driverId);
		out.writeString(user);
		out.writeString(name);
		out.writeString(phone);
		out.writeString(vehicleNum);
		out.writeInt(distance);
		out.writeInt(direction);
		out.writeString(color);
		out.writeString(remark);
		out.writeInt(money);
		out.writeString(longitude);
		out.writeString(latitude);
		out.writeString(address);
		out.writeString(dropLng);
		out.writeString(dropLat);
		out.writeInt(type);
	}

	/**
	 * Android finds this field by the exact name CREATOR when unparcelling, so it must stay
	 * public, static and named this way.
	 */
	public static final Parcelable.Creator<GetTaxi> CREATOR = new Parcelable.Creator<GetTaxi>() {
		public GetTaxi createFromParcel(Parcel in) {
			// Built with the no-arg constructor, so the empty-string defaults are replaced by
			// whatever was parcelled, including null.
			GetTaxi taxi = new GetTaxi();
			taxi.userId = in.readInt();
			taxi.driverId = in.readInt();
			taxi.user = in.readString();
			taxi.name = in.readString();
			taxi.phone = in.readString();
			taxi.vehicleNum = in.readString();
			taxi.distance = in.readInt();
			taxi.direction = in.readInt();
			taxi.color = in.readString();
			taxi.remark = in.readString();
			taxi.money = in.readInt();
			taxi.longitude = in.readString();
			taxi.latitude = in.readString();
			taxi.address = in.readString();
			taxi.dropLng = in.readString();
			taxi.dropLat = in.readString();
			taxi.type = in.readInt();
			return taxi;
		}

		// Returns an array of nulls of the requested size, for Parcel's typed-array reads.
		public GetTaxi[] newArray(int size) {
			return new GetTaxi[size];
		}
	};
}

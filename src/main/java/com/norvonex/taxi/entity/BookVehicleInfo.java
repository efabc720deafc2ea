package com.norvonex.taxi.entity;

/**
 * A booking of the chosen taxi (ZhaoChe).
 */
public final class BookVehicleInfo {
	public int vehicleId, driverId, money, userId;
	public String longitude, latitude, dlng, dlat, contactPhone, contactName, cityName, endAddress, note;
}

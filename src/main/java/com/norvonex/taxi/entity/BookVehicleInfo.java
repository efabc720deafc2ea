/*
 * Public-field holder of a booking, with vehicle, driver and money as ints and two coordinate
 * pairs kept as strings.
 */
package com.norvonex.taxi.entity;

/**
 * A booking of the chosen taxi (ZhaoChe).
 */
public final class BookVehicleInfo {
	public int vehicleId, driverId, money;
	public String lng, lat, dlng, dlat;
}

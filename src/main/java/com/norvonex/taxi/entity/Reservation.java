/*
 * There are no setters and no constructor arguments, so the three strings stay null unless
 * same-package code assigns them.
 */
package com.norvonex.taxi.entity;

/**
 * A driver's reservation of the user.
 */
public final class Reservation {
	String reservationTime;
	String plateNumber;
	String vehiclePhone;

	public final String getReservationTime() {
		return reservationTime;
	}

	public final String getPlateNumber() {
		return plateNumber;
	}

	public final String getVehiclePhone() {
		return vehiclePhone;
	}
}

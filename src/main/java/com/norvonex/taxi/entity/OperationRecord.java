/*
 * Holds the user's unfinished operation. It keeps rental and vehicle ids, the driver's id and
 * phone, the vehicle number and state text, and int state and dispatch type codes. The rental and
 * vehicle ids can be set but have no getters here.
 */
package com.norvonex.taxi.entity;

/**
 * The user's current (unfinished) operation.
 */
public final class OperationRecord {
	int rentalId;
	int vehicleId;
	int driverId;
	String driverPhone;
	String vehicleNum;
	/**
	 * vehicleState is text while state is an int. They are separate values, and nothing here keeps
	 * them consistent.
	 */
	String vehicleState;
	int state;
	int dispatchType;

	public final void setRentalId(int rentalId) {
		this.rentalId = rentalId;
	}

	public final void setVehicleId(int vehicleId) {
		this.vehicleId = vehicleId;
	}

	public final int getDriverId() {
		return driverId;
	}

	public final void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public final String getDriverPhone() {
		return driverPhone;
	}

	public final void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public final String getVehicleNum() {
		return vehicleNum;
	}

	public final void setVehicleNum(String vehicleNum) {
		this.vehicleNum = vehicleNum;
	}

	public final String getVehicleState() {
		return vehicleState;
	}

	public final void setVehicleState(String vehicleState) {
		this.vehicleState = vehicleState;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final int getDispatchType() {
		return dispatchType;
	}

	public final void setDispatchType(int dispatchType) {
		this.dispatchType = dispatchType;
	}
}

/*
 * Mutable record with a getter and setter pair for most fields. vehicleId, userId, bookingTime,
 * cancelTime and endTime can only be set, not read, from outside the package. No field is checked
 * or parsed.
 */
package com.norvonex.taxi.entity;

/**
 * One of the user's hailing records (MyRecruitCar). dispatchType is the rType the server gives;
 * the times and evaluated are kept as the server's strings.
 */
public final class TripDetail {
    /**
     * The int fields default to 0 and the strings to null until their setters run, so 0 or null
     * can mean "never set".
     */
    int id;
    int vehicleId;
    String phone;
    int userId;
    /**
     * startTime and receiveTime are readable through getters, while the booking, cancel and end
     * times are set-only from outside the package.
     */
    String startTime;
    String bookingTime;
    String cancelTime;
    String receiveTime;
    String endTime;
    /**
     * evaluated and state are strings, so callers compare text rather than numbers.
     */
    String evaluated;
    /**
     * dispatchType is the only int besides the ids, and getDispatchType returns it unchanged.
     */
    int dispatchType;
    String complaint;
    String state;
    String vehicleNum;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public final String getReceiveTime() {
        return receiveTime;
    }

    public final void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    public final void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public final String getEvaluated() {
        return evaluated;
    }

    public final void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public final String getState() {
        return state;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getVehicleNum() {
        return vehicleNum;
    }

    public final void setEvaluated(String evaluated) {
        this.evaluated = evaluated;
    }

    public final int getDispatchType() {
        return dispatchType;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public final void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public final String getComplaint() {
        return complaint;
    }
}

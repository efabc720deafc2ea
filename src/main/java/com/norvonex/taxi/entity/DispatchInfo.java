/*
 * Plain holder for a dispatched order: order and driver ids, driver name and phone, plate, car
 * model, colour, distance, estimated minutes and arrival time. Every field has a getter and a
 * setter that store and return values unchanged with no validation. Strings start null and numbers
 * start at 0, so an unset field reads as null or 0 rather than failing.
 */
package com.norvonex.taxi.entity;

public final class DispatchInfo {
    private int orderId;
    private int driverId;
    private String driverName;
    private String driverPhone;
    private String plateNo;
    private String carModel;
    private String color;
    /**
     * distance is a double and estimatedMinutes a whole number. Nothing here derives one from the
     * other or checks that they agree.
     */
    private double distance;
    private int estimatedMinutes;
    /**
     * arrivalTime is kept as a string and never parsed, so its format is whatever the caller
     * supplies.
     */
    private String arrivalTime;

    public final int getOrderId() {
        return orderId;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setOrderId(int orderId) {
        this.orderId = orderId;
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

    public final void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public final String getDriverName() {
        return driverName;
    }

    public final void setEstimatedMinutes(int estimatedMinutes) {
        this.estimatedMinutes = estimatedMinutes;
    }

    public final void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public final String getDriverPhone() {
        return driverPhone;
    }

    public final void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public final String getPlateNo() {
        return plateNo;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final String getCarModel() {
        return carModel;
    }

    public final void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public final String getColor() {
        return color;
    }

    public final double getDistance() {
        return distance;
    }

    public final int getEstimatedMinutes() {
        return estimatedMinutes;
    }

    public final String getArrivalTime() {
        return arrivalTime;
    }
}

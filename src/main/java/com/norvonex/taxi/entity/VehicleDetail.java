/*
 * Mutable holder whose getters return exactly what the setters stored. Nothing parses the string
 * fields, so callers must convert lng, lat and distance before any arithmetic. vehicleType, like
 * posInfo, has a setter but no getter.
 */
package com.norvonex.taxi.entity;

/**
 * A taxi found by a search, or a driver's position, as the server sends it: the vehicle and driver
 * ids, the driver's login name and name, plate, mobile, lng and lat (degree strings), distance,
 * direction, colour, vehicle type and state. posInfo is write-only from outside this class.
 */
public final class VehicleDetail {
    /**
     * The ids default to 0 until set, so a 0 here can mean "never set".
     */
    private int vehicleId;
    private int driverId;
    private String loginName;
    private String driverName;
    private String plateNo;
    private String mobile;
    /**
     * lng and lat are strings, so a malformed value is stored silently and fails only where a
     * caller parses it.
     */
    private String lng;
    private String lat;
    /**
     * distance is also a string, and this class fixes no unit for it.
     */
    private String distance;
    /**
     * direction is stored as given, and nothing bounds it to a range of angles.
     */
    private int direction;
    private String color;
    private String vehicleType;
    private String state;
    private String posInfo;

    public final int getVehicleId() {
        return vehicleId;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public final int getDriverId() {
        return driverId;
    }

    public final void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public final void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public final String getLoginName() {
        return loginName;
    }

    public final void setDirection(int direction) {
        this.direction = direction;
    }

    public final void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public final String getDriverName() {
        return driverName;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final String getPlateNo() {
        return plateNo;
    }

    public final void setLng(String lng) {
        this.lng = lng;
    }

    public final String getMobile() {
        return mobile;
    }

    public final void setLat(String lat) {
        this.lat = lat;
    }

    public final String getLng() {
        return lng;
    }

    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public final String getLat() {
        return lat;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final String getDistance() {
        return distance;
    }

    /**
     * vehicleType has no getter, so same-package code can read it only through the field.
     */
    public final void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public final int getDirection() {
        return direction;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final String getColor() {
        return color;
    }

    public final void setPosInfo(String posInfo) {
        this.posInfo = posInfo;
    }

    public final String getState() {
        return state;
    }
}

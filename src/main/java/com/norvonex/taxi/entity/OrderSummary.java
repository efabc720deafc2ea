/*
 * Plain holder for an order summary: order number, driver, plate, price, status, distance and
 * duration, plus a name, contact, description, latitude, longitude and icon type. Values are
 * stored and returned unchanged with no checks.
 */
package com.norvonex.taxi.entity;

public final class OrderSummary {

    private String orderNo;
    private String driverName;
    private String plateNo;
    private double price;
    /**
     * status has a getter but no setter, so outside this class it always reads 0.
     */
    private int status;
    private double distance;
    private double duration;
    private String name;
    private String contact;
    private String description;
    /**
     * latitude and longitude default to 0.0, so an unset position reads as 0,0 rather than
     * failing.
     */
    private double latitude;
    private double longitude;
    /**
     * iconType also has only a getter and always reads 0.
     */
    private int iconType;

    public final String getOrderNo() {
        return orderNo;
    }

    /**
     * price, distance and duration are read back exactly as set, and the units are whatever the
     * caller used.
     */
    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final String getDriverName() {
        return driverName;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public final String getPlateNo() {
        return plateNo;
    }

    public final void setDuration(double duration) {
        this.duration = duration;
    }

    public final void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public final double getPrice() {
        return price;
    }

    public final int getStatus() {
        return status;
    }

    public final double getDistance() {
        return distance;
    }

    public final double getDuration() {
        return duration;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getContact() {
        return contact;
    }

    public final void setContact(String contact) {
        this.contact = contact;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final int getIconType() {
        return iconType;
    }
}

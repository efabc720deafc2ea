package com.norvonex.taxi.entity;

/**
 * Driver and vehicle profile that keeps both a userId and a driverId. rating is an int stored
 * without a range check. The URLs are kept as plain strings. driverName, driverPhone, city, region
 * and licenseNo vary: city and region have setters, and licenseNo is write-only from outside this
 * class.
 */
public final class VehicleDetail {
    private int userId;
    private int driverId;
    private String driverName;
    private String driverPhone;
    private String plateNo;
    private String brand;
    private String model;
    private String color;
    private String city;
    private int rating;
    private String avatarUrl;
    private String region;
    private String photoUrl;
    private String licenseNo;

    public final int getUserId() {
        return userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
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

    public final void setRating(int rating) {
        this.rating = rating;
    }

    public final void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public final String getDriverPhone() {
        return driverPhone;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final String getPlateNo() {
        return plateNo;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getBrand() {
        return brand;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final String getModel() {
        return model;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getColor() {
        return color;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getCity() {
        return city;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final int getRating() {
        return rating;
    }

    public final void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public final String getPhotoUrl() {
        return photoUrl;
    }
}

package com.norvonex.taxi.entity;

/**
 * Holds a driver's id, name and phone, or one of the user's releases (id, title, addTime). Values
 * are stored as given, and the strings stay null until they are set.
 */
public final class DriverProfile {
    private int driverId;
    private String name;
    private String phone;
    private int id;
    private String title;
    private String addTime;

    public final int getDriverId() {
        return driverId;
    }

    public final void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getPhone() {
        return phone;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getAddTime() {
        return addTime;
    }

    public final void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}

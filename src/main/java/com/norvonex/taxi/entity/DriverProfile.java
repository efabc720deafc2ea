package com.norvonex.taxi.entity;

/**
 * Holds a driver's id, name and phone. Values are stored as given, and the strings stay null until
 * they are set.
 */
public final class DriverProfile {
    private int driverId;
    private String name;
    private String phone;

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
}

/*
 * Plain holder for one call record: id, start and end addresses, price, distance, passenger count,
 * duration and status. Values are stored unchecked.
 */
package com.norvonex.taxi.entity;

public final class CallRecord {
    /**
     * recordId, startAddress, endAddress, passengerCount, duration and status have setters but no
     * getters. Outside this package only price and distance can be read back, while
     * package-private access lets same-package code read the rest directly.
     */
    int recordId;
    String startAddress;
    double price;
    double distance;
    String endAddress;
    int passengerCount;
    double duration;
    int status;

    public final double getPrice() {
        return price;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public final void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public final double getDistance() {
        return distance;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
    }

    public final void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public final void setDuration(double duration) {
        this.duration = duration;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Plain holder for an order's id, driver id, price, plate number and driver name, stored
 * unchecked.
 */
package com.norvonex.taxi.entity;

public final class OrderInfo {
    int orderId;
    int driverId;
    /**
     * price is an int here, unlike the double prices in CallRecord and OrderSummary, so it holds
     * whole amounts only.
     */
    int price;
    String plateNo;
    String driverName;

    public final int getOrderId() {
        return orderId;
    }

    public final void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public final void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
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

    public final int getPrice() {
        return price;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final String getPlateNo() {
        return plateNo;
    }

    public final String getDriverName() {
        return driverName;
    }
}

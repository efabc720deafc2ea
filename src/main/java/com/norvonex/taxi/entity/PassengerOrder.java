package com.norvonex.taxi.entity;

/**
 * Public-field holder. The start coordinates stay 0.0 until assigned.
 */
public final class PassengerOrder {
    public double startLat;
    public String startAddress;
    public String endAddress;
    public String orderNo;
    public  double startLng;
    public String driverName;
    public String plateNo;
    public String carModel;
    public String remark;
}

package com.norvonex.taxi.entity;

/**
 * A Suzhou taxi-status query (QueryDetailTaxiStatus), and each taxi it answers with. The
 * coordinates stay 0.0 until assigned.
 */
public final class PassengerOrder {
    public double lon;
    public String requestTime;
    public String taxiCard;
    public String customerTel;
    public  double lat;
    public String customerName;
    public String sex;
    public String taxiAddress;
    public String taxiLevel;
}

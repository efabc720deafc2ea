package com.norvonex.taxi.entity;

/**
 * One Suzhou dispatch order (QueryOrder, ConfirmTaxiOrder).
 */
public final class OrderInfo2 {
	public String guid, customerTel, customerName, taxiAddress, requestTime, driverName, taxiCard, taxiSim, createTime, confirmTime;
	public int sex, taxiType;
	public double lat, lon;
}

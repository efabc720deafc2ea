/*
 * Public fields only. Every text value stays a string, and the position is a lat/lon double pair.
 */
package com.norvonex.taxi.entity;

/**
 * One Suzhou dispatch order (QueryOrder, ConfirmTaxiOrder).
 */
public final class DispatchOrder {
	public String guid, customerTel, customerName, taxiAddress, requestTime, driverName, taxiCard, taxiSim, createTime, confirmTime;
	public int sex, taxiType;
	public double lat, lon;
}

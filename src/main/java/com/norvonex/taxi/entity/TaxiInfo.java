/*
 * Public fields only. Both guid and dataGuid are kept, and countDown is text, not a number.
 */
package com.norvonex.taxi.entity;

/**
 * Reply of QueryTaxiResult: the taxi that took a Suzhou dispatch request.
 */
public final class TaxiInfo {
	public int resultId, sex, taxiType;
	public String guid, dataGuid, customerTel, customerName, taxiAddress, requestTime, driverName, taxiCard, taxiSim, countDown, createTime;
}

/*
 * Public-field holder. The ints default to 0 and the strings to null until the caller fills them.
 */
package com.norvonex.taxi.entity;

/**
 * A Suzhou phone-dispatch request (ExternalTaxiRecord).
 */
public final class ExternalTaxiRecord {
	public int userId, sex, status, count, callType, source;
	public double longitude, latitude;
	public String realName, address, phone, remark;
}

package com.baidu.location;

/** Stand-in for the Baidu location SDK's LocationClientOption (its location service can't be had). */
public class LocationClientOption {
	public static final int GpsFirst = 1;
	boolean openGps;
	int scanSpan;

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	/** Addresses always come with a fix: the places data has them at hand. */
	public void setAddrType(String type) {
	}

	/** Fixes are given as Android's LocationManager gives them. */
	public void setCoorType(String type) {
	}

	public void setProdName(String name) {
	}

	/**
	 * Ignored here; in the Baidu SDK it chooses GPS or network fixes first.
	 */
	public void setPriority(int priority) {
	}

	public void setScanSpan(int millis) {
		scanSpan = millis;
	}
}

/*
 * Every fix counts as a success here, any non-GPS provider giving the network type; the real SDK
 * also reports failure types.
 */
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.Places;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's BDLocation (its location service can't be had): a fix from Android's
 * LocationManager, with the address of the nearest place in the places data (all null when none is near).
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	private final Location fix;
	private final Places.Place place;

	BDLocation(Location fix) {
		this.fix = fix;
		place = Places.nearest(new GeoPoint((int) (fix.getLatitude() * 1E6), (int) (fix.getLongitude() * 1E6)), Places.NEAR);
	}

	public String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
	}

	public int getLocType() {
		return LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
	}

	public double getLatitude() {
		return fix.getLatitude();
	}

	public double getLongitude() {
		return fix.getLongitude();
	}

	public float getRadius() {
		return fix.getAccuracy();
	}

	public float getSpeed() {
		return fix.getSpeed();
	}

	public float getDerect() {
		return fix.getBearing();
	}

	public int getSatelliteNumber() {
		return fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
	}

	public String getAddrStr() {
		return place == null ? null : place.address;
	}

	public String getProvince() {
		return place == null ? null : place.province;
	}

	public String getCity() {
		return place == null ? null : place.city;
	}

	public String getDistrict() {
		return place == null ? null : place.district;
	}

	public String getStreet() {
		return place == null ? null : place.street;
	}
}

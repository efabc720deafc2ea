/*
 * Converts a latitude/longitude pair in two stages and returns a new map with Double values under
 * "lat" and "lon". Points inside a fixed bounding box are first shifted by offsets from
 * transformLat and transformLon, scaled by curvature terms built from A and ee; points outside
 * skip that shift. Every point then gets a small polar perturbation and a fixed offset.
 */
package com.norvonex.taxi.util;

import java.util.HashMap;
import java.util.Map;

public final class CoordinateConverter {

	private static double PI = 3.14159265358979324;
	private static double A = 6378245.0;
	private static double ee = 0.00669342162296594323;

	public static Map wgs84ToBd09(double lat, double lon) {

		Map map = new HashMap();
		double g_Lng = lon;
		double g_Lat = lat;
		// Outside the box the input is copied as is; e.g. lon 10, lat 50 fails the lon test
		// against 72.004, yet the second stage below still runs.
		if (lon < 72.004 || lon > 137.8347 || (lat < 0.8293 || lat > 55.8271)) {
			map.put("lon", g_Lng);
			map.put("lat", g_Lat);

		} else {
			double dLat = transformLat(g_Lng - 105.0, g_Lat - 35.0);
			double dLon = transformLon(g_Lng - 105.0, g_Lat - 35.0);
			double radLat = g_Lat / 180.0 * PI;
			double magic = Math.sin(radLat);
			magic = 1 - ee * magic * magic;
			double sqrtMagic = Math.sqrt(magic);
			dLat = (dLat * 180.0) / ((A * (1 - ee)) / (magic * sqrtMagic) * PI);
			dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
			map.put("lon", Double.valueOf(dLon + g_Lng));
			map.put("lat", Double.valueOf(dLat + g_Lat));
		}

		double x = (Double) map.get("lat");
		double y = (Double) map.get("lon");

		Map result = new HashMap();
		double x_pi = 52.35987755982988;
		// Treats lat as x and lon as y in polar form, nudges the radius and angle slightly, then
		// adds 0.0065 to lon and 0.006 to lat.
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(x * x_pi);
		double theta = Math.atan2(x, y) + 0.000003 * Math.cos(y * x_pi);
		double bdLon = z * Math.cos(theta) + 0.0065;
		double bdLat = z * Math.sin(theta) + 0.006;
		result.put("lon", Double.valueOf(bdLon));
		result.put("lat", Double.valueOf(bdLat));
		return result;

	}

	/**
	 * Series in offsets from lon 105, lat 35; at that point x and y are 0, every sine term
	 * vanishes, and this returns -100 while transformLon returns 300.
	 */
	private static double transformLat(double x, double y) {
		double d = 3.0 * y;
		double dresult = -100.0 + 2.0 * x + d + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		dresult += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		dresult += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
		dresult += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
		return dresult;

	}

	private static double transformLon(double x, double y) {
		double d = 0.1 * x;
		double dresult = y * d + (300.0 + x + 2.0 * y + 0.1 * x * x) + 0.1 * Math.sqrt(Math.abs(x));
		dresult += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		dresult += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
		dresult += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
		return dresult;
	}
}

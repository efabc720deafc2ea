package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Not an SDK class: the data behind the stand-ins of the Baidu map and location SDKs, whose map and search
 * service can't be had. It reads places.txt (beside this class on the class path): cities with their centre and
 * offline package size, and well-known places in them. Searches, addresses and routes are computed from it.
 */
public final class Places {
	public static final class City {
		public int id;
		public String name, province;
		public GeoPoint centre;
		public int size;
	}

	public static final class Place {
		public String name, province, city, district, street, address;
		public GeoPoint pt;
	}

	/** A point further than this from every place is outside the data: no address, no route. */
	public static final double NEAR = 20000;

	public static final List<City> cities = new ArrayList<City>();
	public static final List<Place> places = new ArrayList<Place>();

	static {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Places.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
			City city = null;
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split("\t");
				if (line.startsWith("#") || f.length < 6) {
					continue;
				}
				if (f[0].equals("city")) {
					city = new City();
					city.id = cities.size() + 1;
					city.name = f[1];
					city.province = f[2];
					city.centre = point(f[3], f[4]);
					city.size = Integer.parseInt(f[5]);
					cities.add(city);
				} else {
					Place p = new Place();
					p.name = f[0];
					p.district = f[1];
					p.street = f[2];
					p.address = f[3];
					p.pt = point(f[4], f[5]);
					p.city = city.name;
					p.province = city.province;
					places.add(p);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("places.txt of the map stand-in can't be read", e);
		}
	}

	private static GeoPoint point(String lat, String lon) {
		return new GeoPoint((int) Math.round(Double.parseDouble(lat) * 1E6), (int) Math.round(Double.parseDouble(lon) * 1E6));
	}

	/** Great-circle distance in metres. */
	public static double distance(GeoPoint a, GeoPoint b) {
		double la1 = Math.toRadians(a.getLatitudeE6() / 1E6), la2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLa = la2 - la1, dLo = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** The place nearest to pt, or null when none lies within the given metres. */
	public static Place nearest(GeoPoint pt, double within) {
		Place best = null;
		for (Place p : places) {
			if (distance(pt, p.pt) <= within && (best == null || distance(pt, p.pt) < distance(pt, best.pt))) {
				best = p;
			}
		}
		return best;
	}

	/** A city name matches a query given with or without 市, or no query at all. */
	static boolean inCity(String city, String query) {
		return query == null || query.length() == 0 || city.startsWith(query) || query.startsWith(city);
	}

	/** Callbacks come on the main thread, as the SDK's do. */
	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}

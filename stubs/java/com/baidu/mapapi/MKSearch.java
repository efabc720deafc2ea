package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Baidu map SDK's MKSearch (its search service can't be had). Every search is answered from the
 * places data (Places) through the listener's callback, posted on the main thread: a keyword matches a place's
 * name or address in the city (or names the other cities that have matches), an address is the nearest place's,
 * and a driving route is the straight line between its ends with its length. No match: error 100 (and a null
 * result, or an address without parts).
 */
public class MKSearch {
	private MKSearchListener listener;
	private int capacity = 10;
	private List<MKPoiInfo> lastPois;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int setPoiPageCapacity(int capacity) {
		this.capacity = capacity;
		return 0;
	}

	/** A straight line is the same route under every policy. */
	public int setDrivingPolicy(int policy) {
		return 0;
	}

	public int poiSearchInCity(String city, String key) {
		List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		Map<String, MKCityListInfo> elsewhere = new LinkedHashMap<String, MKCityListInfo>();
		for (Places.Place p : Places.places) {
			if (key != null && key.length() > 0 && (p.name.contains(key) || p.address.contains(key))) {
				if (Places.inCity(p.city, city)) {
					found.add(new MKPoiInfo(p));
				} else {
					elsewhere.computeIfAbsent(p.city, c -> new MKCityListInfo()).num++;
				}
			}
		}
		for (Map.Entry<String, MKCityListInfo> e : elsewhere.entrySet()) {
			e.getValue().city = e.getKey();
		}
		lastPois = found.isEmpty() ? null : found;
		List<MKCityListInfo> cities = found.isEmpty() ? new ArrayList<MKCityListInfo>(elsewhere.values()) : Collections.<MKCityListInfo>emptyList();
		boolean none = found.isEmpty() && cities.isEmpty();
		answerPoi(none ? null : new MKPoiResult(found, 0, capacity, cities), none ? 100 : 0);
		return 0;
	}

	/** Pages of the last keyword search, counted from 0. */
	public int goToPoiPage(int index) {
		boolean none = lastPois == null || index < 0 || index * capacity >= lastPois.size();
		answerPoi(none ? null : new MKPoiResult(lastPois, index, capacity, Collections.<MKCityListInfo>emptyList()), none ? 100 : 0);
		return 0;
	}

	private void answerPoi(final MKPoiResult result, final int error) {
		final MKSearchListener l = listener;
		Places.post(() -> {
			if (l != null) {
				l.onGetPoiResult(result, 0, error);
			}
		});
	}

	public int suggestionSearch(String key) {
		List<MKSuggestionInfo> list = new ArrayList<MKSuggestionInfo>();
		for (Places.Place p : Places.places) {
			if (key != null && key.length() > 0 && p.name.contains(key)) {
				MKSuggestionInfo s = new MKSuggestionInfo();
				s.key = p.name;
				s.city = p.city;
				list.add(s);
			}
		}
		final MKSuggestionResult result = list.isEmpty() ? null : new MKSuggestionResult(list);
		final MKSearchListener l = listener;
		Places.post(() -> {
			if (l != null) {
				l.onGetSuggestionResult(result, result == null ? 100 : 0);
			}
		});
		return 0;
	}

	/** The address of the nearest place, with the places within 1 km of the point, nearest first. */
	public int reverseGeocode(final GeoPoint point) {
		final MKAddrInfo info = new MKAddrInfo();
		info.geoPt = point;
		Places.Place near = Places.nearest(point, Places.NEAR);
		if (near != null) {
			info.addressComponents.province = near.province;
			info.addressComponents.city = near.city;
			info.addressComponents.district = near.district;
			info.addressComponents.street = near.street;
			info.strAddr = near.address;
			for (Places.Place p : Places.places) {
				if (Places.distance(point, p.pt) <= 1000) {
					info.poiList.add(new MKPoiInfo(p));
				}
			}
			info.poiList.sort(Comparator.comparingDouble(p -> Places.distance(point, p.pt)));
		}
		final int error = near == null ? 100 : 0;
		final MKSearchListener l = listener;
		Places.post(() -> {
			if (l != null) {
				l.onGetAddrResult(info, error);
			}
		});
		return 0;
	}

	/** Both ends must lie within the places data; the cities are not needed for a straight line. */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		Places.Place from = Places.nearest(start.pt, Places.NEAR), to = Places.nearest(end.pt, Places.NEAR);
		MKDrivingRouteResult result = null;
		if (from != null && to != null) {
			int metres = (int) Math.round(Places.distance(start.pt, end.pt));
			String length = metres >= 1000 ? String.format("%.1f公里", metres / 1000.0) : metres + "米";
			// Every plan here has one route of just two steps, a start with a compass heading and
			// an arrival, while the Baidu service gives a step for each turn on the roads.
			List<MKStep> steps = Arrays.asList(
					new MKStep(start.pt, "从" + name(start.pt, from) + "出发，向" + heading(start.pt, end.pt) + "行驶" + length),
					new MKStep(end.pt, "到达" + name(end.pt, to)));
			result = new MKDrivingRouteResult(start, Collections.singletonList(
					new MKRoutePlan(Collections.singletonList(new MKRoute(steps)), metres)));
		}
		final MKDrivingRouteResult r = result;
		final MKSearchListener l = listener;
		Places.post(() -> {
			if (l != null) {
				l.onGetDrivingRouteResult(r, r == null ? 100 : 0);
			}
		});
		return 0;
	}

	private static String name(GeoPoint point, Places.Place near) {
		return Places.distance(point, near.pt) <= 1000 ? near.name : near.street;
	}

	private static String heading(GeoPoint a, GeoPoint b) {
		double dx = (b.getLongitudeE6() - a.getLongitudeE6()) * Math.cos(Math.toRadians(a.getLatitudeE6() / 1E6));
		double degrees = Math.toDegrees(Math.atan2(dx, b.getLatitudeE6() - a.getLatitudeE6()));
		return new String[] { "北", "东北", "东", "东南", "南", "西南", "西", "西北" }[(int) Math.round((degrees + 360) / 45) % 8];
	}
}

package com.baidu.mapapi;

import java.util.List;

/** Stand-in for the Baidu map SDK's MKRoutePlan (its search service can't be had): routes and their length in metres. */
public class MKRoutePlan {
	private final List<MKRoute> routes;
	private final int distance;

	MKRoutePlan(List<MKRoute> routes, int distance) {
		this.routes = routes;
		this.distance = distance;
	}

	public int getNumRoutes() {
		return routes.size();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public int getDistance() {
		return distance;
	}
}

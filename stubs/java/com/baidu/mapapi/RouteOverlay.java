package com.baidu.mapapi;

import android.app.Activity;

/** Stand-in for the Baidu map SDK's RouteOverlay (its renderer can't be had): holds the route it would draw. */
public class RouteOverlay extends Overlay {
	MKRoute route;

	/**
	 * Both arguments are ignored in this stub, unlike Baidu's RouteOverlay, which draws the route
	 * onto the given map view.
	 */
	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}
}

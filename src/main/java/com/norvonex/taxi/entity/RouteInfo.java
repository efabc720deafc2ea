/*
 * Four independent double coordinates for a route's two ends, each with plain accessors. All four
 * start at 0.0 until set. Nothing checks that a latitude lies within -90 to 90 or a longitude
 * within -180 to 180.
 */
package com.norvonex.taxi.entity;

/**
 * Start and end of a carpool route, in degrees.
 */
public final class RouteInfo {
	double startLatitude;
	double startLongitude;
	double endLatitude;
	double endLongitude;

	public final double getStartLatitude() {
		return startLatitude;
	}

	public final void setStartLatitude(double startLatitude) {
		this.startLatitude = startLatitude;
	}

	public final double getStartLongitude() {
		return startLongitude;
	}

	public final void setStartLongitude(double startLongitude) {
		this.startLongitude = startLongitude;
	}

	public final double getEndLatitude() {
		return endLatitude;
	}

	public final void setEndLatitude(double endLatitude) {
		this.endLatitude = endLatitude;
	}

	public final double getEndLongitude() {
		return endLongitude;
	}

	public final void setEndLongitude(double endLongitude) {
		this.endLongitude = endLongitude;
	}
}

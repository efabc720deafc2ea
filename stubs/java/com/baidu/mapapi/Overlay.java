package com.baidu.mapapi;

import android.graphics.Canvas;

/** Stand-in for the Baidu map SDK's Overlay (its renderer can't be had): draws nothing, takes taps from MapView. */
public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}

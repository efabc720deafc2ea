package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK's MyLocationOverlay (its renderer can't be had): the position dot is not drawn. */
public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(Context context, MapView mapView) {
	}

	/**
	 * Starts no location updates here, unlike the Baidu SDK's.
	 */
	public boolean enableMyLocation() {
		return true;
	}

	public void disableMyLocation() {
	}
}

package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's BMapManager (the SDK and its key service can't be had). There is no key check
 * in the stand-in, so init accepts any key and reports nothing; it hands out the location manager.
 */
public class BMapManager {
	private final Context context;
	private MKLocationManager locationManager;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	/**
	 * Returns true without starting anything; the Baidu SDK's start begins its map engine.
	 */
	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}

	public MKLocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = new MKLocationManager(context);
		}
		return locationManager;
	}
}

package com.baidu.mapapi;

import android.app.Activity;

/**
 * Stand-in for the Baidu map SDK's MapActivity (the SDK can't be had): an Activity; initMapActivity only
 * needs the manager to exist, as there is no map engine to bind.
 */
public abstract class MapActivity extends Activity {
	public boolean initMapActivity(BMapManager manager) {
		return manager != null;
	}

	protected abstract boolean isRouteDisplayed();
}

package com.baidu.mapapi;

import android.location.Location;

/** Stand-in for the Baidu map SDK's LocationListener (the SDK can't be had): gets the fixes of MKLocationManager. */
public interface LocationListener {
	void onLocationChanged(Location location);
}

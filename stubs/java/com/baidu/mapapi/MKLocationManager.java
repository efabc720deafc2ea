package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu map SDK's MKLocationManager (its location service can't be had): hands the request on to
 * Android's LocationManager (GPS and network providers) and forwards each fix, on the main thread.
 */
public class MKLocationManager {
	private final LocationManager manager;
	private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<LocationListener, android.location.LocationListener>();
	private long minTime = 1000;

	MKLocationManager(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * maxSeconds is ignored in this stub, unlike the Baidu SDK, which takes it as the longest gap
	 * between fixes; minSeconds applies only to listeners added after the call.
	 */
	public boolean setNotifyInternal(int maxSeconds, int minSeconds) {
		minTime = minSeconds * 1000L;
		return true;
	}

	public void requestLocationUpdates(final LocationListener listener) {
		if (listener == null || listeners.containsKey(listener)) {
			return;
		}
		android.location.LocationListener forward = listener::onLocationChanged;
		listeners.put(listener, forward);
		Location last = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			manager.requestLocationUpdates(provider, minTime, 0, forward, Looper.getMainLooper());
			Location known = manager.getLastKnownLocation(provider);
			if (last == null || known != null && known.getTime() > last.getTime()) {
				last = known;
			}
		}
		// Like the SDK, a listener hears the current position soon after asking.
		if (last != null) {
			final Location fix = last;
			Places.post(() -> {
				if (listeners.get(listener) == forward) {
					listener.onLocationChanged(fix);
				}
			});
		}
	}

	public void removeUpdates(LocationListener listener) {
		android.location.LocationListener forward = listeners.remove(listener);
		if (forward != null) {
			manager.removeUpdates(forward);
		}
	}
}

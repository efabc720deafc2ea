/*
 * Fixes reach listeners only through onReceiveLocation; this stub never calls onReceivePoi.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (its location service can't be had): start() hands on to
 * Android's LocationManager (GPS when the option opens it, and network) at the option's scan span, and each fix
 * reaches the registered listeners as a BDLocation on the main thread.
 */
public class LocationClient {
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final LocationListener forward = this::deliver;
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		if (option.openGps) {
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, forward, Looper.getMainLooper());
		}
		manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.scanSpan, 0, forward, Looper.getMainLooper());
	}

	public void stop() {
		started = false;
		manager.removeUpdates(forward);
	}

	/** Asks for a fix now: the last one Android knows is delivered, if any. 0 when asked, 1 when not started. */
	public int requestLocation() {
		// Returns only 0 or 1 here; the real client has further codes for other refusals.
		if (!started) {
			return 1;
		}
		Location gps = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		Location net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		final Location last = gps == null || net != null && net.getTime() > gps.getTime() ? net : gps;
		if (last != null) {
			new Handler(Looper.getMainLooper()).post(() -> {
				if (started) {
					deliver(last);
				}
			});
		}
		return 0;
	}

	private void deliver(Location fix) {
		BDLocation location = new BDLocation(fix);
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(location);
		}
	}
}

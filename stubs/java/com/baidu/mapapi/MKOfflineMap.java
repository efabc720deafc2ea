package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu map SDK's MKOfflineMap (its map download service can't be had). The cities and package
 * sizes come from the places data (Places). Downloads are kept app-wide, as the SDK keeps them on storage: a
 * started city waits, then downloads one at a time at a fixed rate, and each step is reported to the listener
 * last given to init (type 0, the city's id) on the main thread until the city is done.
 */
public class MKOfflineMap {
	private static final int BYTES_PER_STEP = 2 << 20;
	/**
	 * Held in memory only, so a new process starts with no downloads, unlike the Baidu SDK's saved
	 * ones.
	 */
	private static final List<MKOLUpdateElement> downloads = new CopyOnWriteArrayList<MKOLUpdateElement>();
	private static final Runnable STEP = MKOfflineMap::step;
	private static Handler handler;
	private static MKOfflineMapListener listener;

	public boolean init(BMapManager manager, MKOfflineMapListener listener) {
		MKOfflineMap.listener = listener;
		return true;
	}

	/** The cities whose name starts with the given one (with or without 市), or null. */
	public ArrayList<MKOLSearchRecord> searchCity(String name) {
		ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
		for (Places.City c : Places.cities) {
			if (c.name.startsWith(name)) {
				MKOLSearchRecord r = new MKOLSearchRecord();
				r.cityID = c.id;
				r.cityName = c.name;
				r.size = c.size;
				list.add(r);
			}
		}
		return list.isEmpty() ? null : list;
	}

	public MKOLUpdateElement getUpdateInfo(int cityId) {
		for (MKOLUpdateElement e : downloads) {
			if (e.cityID == cityId) {
				return e;
			}
		}
		return null;
	}

	/** The cities downloaded or queued, or null when there are none (as the SDK answers). */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return downloads.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(downloads);
	}

	public boolean start(int cityId) {
		MKOLUpdateElement e = getUpdateInfo(cityId);
		if (e == null) {
			for (Places.City c : Places.cities) {
				if (c.id == cityId) {
					e = new MKOLUpdateElement();
					e.cityID = c.id;
					e.cityName = c.name;
					e.size = c.size;
					downloads.add(e);
				}
			}
		}
		if (e == null || e.status == 1 || e.status == 4) {
			return false;
		}
		e.status = 2;
		synchronized (MKOfflineMap.class) {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.removeCallbacks(STEP);
			handler.postDelayed(STEP, 500);
		}
		return true;
	}

	public boolean pause(int cityId) {
		MKOLUpdateElement e = getUpdateInfo(cityId);
		if (e == null || e.status != 1 && e.status != 2) {
			return false;
		}
		e.status = 3;
		return true;
	}

	public boolean remove(int cityId) {
		return downloads.remove(getUpdateInfo(cityId));
	}

	/** One step of the city downloading, or of the first waiting one, which then downloads. */
	private static void step() {
		MKOLUpdateElement e = null;
		for (MKOLUpdateElement d : downloads) {
			if (d.status == 1 || d.status == 2 && e == null) {
				e = d;
			}
		}
		if (e == null) {
			return;
		}
		e.status = 1;
		// No data is fetched here: each half second adds 2 MiB's share of the city's size, at
		// least 1 percent, so a 10 MiB city takes five steps; the Baidu SDK reports real download
		// progress.
		e.ratio = (int) Math.min(100, e.ratio + Math.max(1, 100L * BYTES_PER_STEP / e.size));
		if (e.ratio == 100) {
			e.status = 4;
		}
		if (listener != null) {
			listener.onGetOfflineMapState(0, e.cityID);
		}
		handler.postDelayed(STEP, 500);
	}
}

package com.norvonex.taxi.search;

import android.os.Message;

import java.util.List;

final class NearbySearchTask implements Runnable {

	final NearbySearcher owner;
	private final String longitude;
	private final String latitude;
	private final int radius;
	private final int limit;
	private final int pageIndex;
	
	NearbySearchTask(NearbySearcher Searcher, String mLon, String mLat, int mradius, int mPageIndex, int mlimit) {
		owner = Searcher;
		longitude = mLon;
		latitude = mLat;
		radius = mradius;
		limit = mlimit;
		pageIndex = mPageIndex;
	}

	@Override
	public final void run() {
		// Runs off the calling thread; the handler receives the outcome.
		List results = owner.locationHelper.searchRentalCars(
				longitude, latitude, radius, pageIndex, limit);
		Message msg = new Message();
		// Replies use arg1, not what: 9 with the result list in obj, or 0 when nothing was found.
		if (results.size() > 0) {
			msg.arg1 = 9;
			msg.obj = results;
			owner.handler.sendMessage(msg);
		} else {
			msg.arg1 = 0;
			owner.handler.sendMessage(msg);
		}
	}
}

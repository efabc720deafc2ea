/*
 * Runs one server search for rental cars around a coordinate on a worker thread and posts the
 * outcome to the searcher's handler.
 */
package com.norvonex.taxi.search;

import android.os.Message;

import java.util.List;

final class NearbySearchTask implements Runnable {

	final NearbySearcher owner;
	private final String longitude;
	private final String latitude;
	private final int vehicleType;
	private final int distance;
	private final int company;
	
	NearbySearchTask(NearbySearcher searcher, String longitude, String latitude, int vehicleType, int company, int distance) {
		owner = searcher;
		this.longitude = longitude;
		this.latitude = latitude;
		this.vehicleType = vehicleType;
		this.distance = distance;
		this.company = company;
	}

	@Override
	public final void run() {
		List results = owner.serverApi.searchRentalCars(
				longitude, latitude, vehicleType, company, distance);
		Message msg = new Message();
		// The result is carried in arg1, not in what: 9 with the list in obj when anything was
		// found, or 0 with no obj when the list is empty.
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

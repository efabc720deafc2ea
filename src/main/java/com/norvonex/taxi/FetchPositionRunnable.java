package com.norvonex.taxi;

import android.os.Message;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.LocationInfo;

final class FetchPositionRunnable implements Runnable {
	private final int entityId;

	FetchPositionRunnable(int entityId) {
		this.entityId = entityId;
	}

	public void run() {
		Message message = new Message();
		try {
			LocationInfo record = ServerApi.getLocation(entityId, 0);

			// Latitude and longitude are scaled to E6 ints. Any exception, including a null
			// record, yields message 2.
			message.obj = new GeoPoint((int) (record.getLat() * 1E6), (int) (record.getLng() * 1E6));
			message.what = 1;
		} catch (Exception e) {
			message.what = 2;
			e.printStackTrace();
		}
		ViewDriverLocActivity.mainHandler.sendMessage(message);
	}
}

/*
 * Converts a map point to decimal-degree strings and starts a NearbySearchTask thread; the result
 * arrives later on the handler given here.
 */
package com.norvonex.taxi.search;

import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.app.ServerApi;

public final class NearbySearcher implements NearbySearch {
	Context context;
	Handler handler;
	ServerApi serverApi;

	public NearbySearcher(Context context, Handler handler) {
		this.context = context;
		serverApi = new ServerApi(context);
		this.handler = handler;
	}

	@Override
	public final void search(GeoPoint point, int vehicleType,
			int company, int distance) {
		// GeoPoint stores microdegrees, so 116397000 becomes 116.397 and then the string
		// "116.397".
		final String mLon = Double.toString(point.getLongitudeE6() / 1E6D);
		final String mLat = Double.toString(point.getLatitudeE6() / 1E6D);
		
		final NearbySearchTask task = new NearbySearchTask(this, mLon, mLat, vehicleType, company, distance);
		new Thread(task).start();
	}
}

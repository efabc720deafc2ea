package com.norvonex.taxi.search;

import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.app.ServerApi;

public final class NearbySearcher implements NearbyListener {
	Context context;
	Handler handler;
	ServerApi locationHelper;

	public NearbySearcher(Context context1, Handler handler) {
		context = context1;
		locationHelper = new ServerApi(context1);
		this.handler = handler;
	}

	@Override
	public final void search(GeoPoint point, int catrType,
			int pageIndex, int pageSize) {
		// E6 integers become decimal-degree strings, e.g. 120600000 gives "120.6".
		final String mLon = Double.toString((double) point.getLongitudeE6() / 1E6D);
		final String mLat = Double.toString((double) point.getLatitudeE6() / 1E6D);
		
		final NearbySearchTask task = new NearbySearchTask(this, mLon, mLat, catrType, pageIndex, pageSize);
		// Each call runs on its own new thread; results come back through handler.
		new Thread(task).start();
	}
}

package com.norvonex.taxi.search;

import android.content.Context;
import android.os.Handler;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.dao.ColorDataBaseAdapter;
import com.norvonex.taxi.dao.CompanyDataBaseAdapter;
import com.norvonex.taxi.dao.VehicleTypeDao;

public final class SyncManager implements Startable {
	
	ColorDataBaseAdapter userStore;
	VehicleTypeDao settingStore;
	CompanyDataBaseAdapter cacheStore;
	Context context;
	Handler handler;
	ServerApi appState;
	String cityName = "";
	/**
	 * Created once with the manager. Thread.start throws IllegalThreadStateException if start() is
	 * called a second time.
	 */
	Thread worker = new Thread(new SyncTask(this));
	
	/**
	 * The stores are only created here; SyncTask opens and closes each in turn.
	 */
	public SyncManager(Context context, String cityName, Handler messageHandler) {
		this.context = context;
		this.handler = messageHandler;
		this.cityName = cityName;
		this.userStore = new ColorDataBaseAdapter(context);
		this.settingStore = new VehicleTypeDao(context);
		this.cacheStore = new CompanyDataBaseAdapter(context);
		this.appState = new ServerApi(context);
	}

	@Override
	public final void start() {
		worker.start();
	}
}

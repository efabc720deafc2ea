/*
 * Holds the three local stores, the server API and the city for a one-time background sync run by
 * SyncTask, which posts 9 to the handler when it is done.
 */
package com.norvonex.taxi.search;

import android.content.Context;
import android.os.Handler;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.dao.ColorDataBaseAdapter;
import com.norvonex.taxi.dao.CompanyDataBaseAdapter;
import com.norvonex.taxi.dao.VehicleTypeDao;

public final class SyncManager implements Startable {
	
	ColorDataBaseAdapter colorStore;
	VehicleTypeDao vehicleTypeStore;
	CompanyDataBaseAdapter companyStore;
	Context context;
	Handler handler;
	ServerApi serverApi;
	String cityName = "";
	/**
	 * The task takes this reference before the constructor sets the fields, and it reads them only
	 * after it is started. A Thread can be started only once, so a second start() throws
	 * IllegalThreadStateException.
	 */
	Thread worker = new Thread(new SyncTask(this));
	
	public SyncManager(Context context, String cityName, Handler messageHandler) {
		this.context = context;
		this.handler = messageHandler;
		this.cityName = cityName;
		this.colorStore = new ColorDataBaseAdapter(context);
		this.vehicleTypeStore = new VehicleTypeDao(context);
		this.companyStore = new CompanyDataBaseAdapter(context);
		this.serverApi = new ServerApi(context);
	}

	@Override
	public final void start() {
		worker.start();
	}
}

/*
 * Starts a city switch on a background CitySwitchTask. The constructor puts the context in a
 * static field that the task and CitySwitchHandler read, and creates the two database adapters the
 * task opens before running. switchCity passes the city name as the task's sole argument.
 */
package com.norvonex.taxi.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.dao.HistoryCityDataBaseAdapter;
import com.norvonex.taxi.dao.TownQueryAdapter;

public final class CitySwitcher {
	static ProgressDialog progressDialog;
	TownQueryAdapter cityDb;
	HistoryCityDataBaseAdapter cityDao;
	static Handler handler = new CitySwitchHandler();
	static Context context;
	MyApplication app;

	public CitySwitcher(Context context) {
		CitySwitcher.context = context;
		cityDb = new TownQueryAdapter();

		cityDao = new HistoryCityDataBaseAdapter(CitySwitcher.context);
		app = (MyApplication) CitySwitcher.context.getApplicationContext();
	}

	public final void switchCity(String cityName) {
		CitySwitchTask asyncTask = new CitySwitchTask(this);
		asyncTask.execute(new String[] { cityName });
	}
}

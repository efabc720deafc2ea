/*
 * Lets the user browse offline-map provinces and their cities and queue downloads. The province
 * list comes from a string-array resource whose names are looked up in the offline map. Tapping a
 * province swaps in a city list read from the local city database, and Back swaps the province
 * list back in. A broadcast receiver starts queued downloads and rebuilds whichever list the
 * broadcast names. Scroll callbacks record the position that each rebuild restores.
 */
package com.norvonex.taxi.offlinemap;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKOLSearchRecord;
import com.baidu.mapapi.MKOLUpdateElement;
import com.baidu.mapapi.MKOfflineMap;
import com.baidu.mapapi.MKOfflineMapListener;
import com.baidu.mapapi.MapActivity;
import com.norvonex.taxi.R;
import com.norvonex.taxi.adapter.OfflineCityCursorAdapter;
import com.norvonex.taxi.adapter.OfflineMapCityAdapter;
import com.norvonex.taxi.adapter.OfflineMapListAdapter;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.CityDataBaseAdapter;
import com.norvonex.taxi.entity.OfflineCity;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends MapActivity implements
		AbsListView.OnScrollListener, MKOfflineMapListener {
	DownloadReceiver downloadReceiver;
	AutoCompleteTextView searchView;
	OfflineCityCursorAdapter searchAdapter;
	/**
	 * Province entries in display order. DownloadItemClickListener indexes it by tapped position,
	 * so it must line up with what provinceAdapter shows.
	 */
	List provinceCities;

	View currentCityView;
	MyApplication app;
	private CityDataBaseAdapter searchDbHelper = null;

	ListView cityList;
	ListView fullCityList;

	MKOfflineMap offlineMap = null;

	OfflineMapListAdapter provinceAdapter = null;

	OfflineMapCityAdapter cityAdapter = null;

	CityDataBaseAdapter downloadDbHelper = null;

	private int lastVisibleItem = 0;
	/**
	 * Province name handed to the city query. DownloadItemClickListener sets it before calling
	 * showDownloadedList.
	 */
	String selectedProvince = "";

	private int visibleItemCount;

	private TitleBar titleBar;

	/**
	 * Hides the province list and shows the cities of selectedProvince, building a fresh adapter
	 * from the database on each call.
	 */
	public final void showDownloadedList() {
		fullCityList.setVisibility(View.GONE);
		cityList.setVisibility(View.VISIBLE);
		cityAdapter = new OfflineMapCityAdapter(this, loadDownloadedCities(),
				offlineMap);
		cityList.setAdapter(cityAdapter);
	}

	/**
	 * Back while the province list is visible leaves the activity normally. While the city list is
	 * visible, Back returns to the province list instead. Every other key is consumed and does
	 * nothing.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fullCityList.getVisibility() != View.GONE) {
				return super.onKeyDown(keyCode, event);
			} else {
				fullCityList.setVisibility(View.VISIBLE);
				cityList.setVisibility(View.GONE);
				return true;
			}
		}
		return true;
	}

	/**
	 * The first column of each row is a city name searched in the offline map, and only the first
	 * match is used. A name whose search returns null is skipped. Status is set only when update
	 * info exists for that city.
	 */
	private List loadDownloadedCities() {
		downloadDbHelper = new CityDataBaseAdapter(this);
		downloadDbHelper.open();
		Cursor cursor = downloadDbHelper.queryCitiesByProvince(selectedProvince);
		List downloadedCities = new ArrayList();
		while (cursor.moveToNext()) {
			ArrayList<MKOLSearchRecord> records = offlineMap
					.searchCity(cursor.getString(0));
			if (records != null) {
				MKOLSearchRecord city = records.get(0);
				if (city != null) {
					OfflineCity c = new OfflineCity();
					c.setCityId(city.cityID);
					c.setCityName(city.cityName);
					c.setSize(city.size);

					MKOLUpdateElement update = offlineMap
							.getUpdateInfo(city.cityID);
					if (update != null) {
						c.setStatus(update.status);
					}
					downloadedCities.add(c);
				}
			}
		}
		cursor.close();
		return downloadedCities;
	}

	/**
	 * Rebuilds provinceCities from the resource names. A province with no search result is still
	 * listed with only its name set, so list positions stay aligned with the resource array.
	 */
	private List buildProvinceList() {
		provinceCities = new ArrayList();

		String[] offlineProvince = getResources().getStringArray(
				R.array.offlineProvince);
		for (int i = 0; i < offlineProvince.length; i++) {
			ArrayList<MKOLSearchRecord> records = offlineMap
					.searchCity(offlineProvince[i]);
			OfflineCity v = new OfflineCity();
			v.setCityName(offlineProvince[i]);
			if (records != null) {
				MKOLSearchRecord city = records.get(0);
				v.setCityId(city.cityID);
				v.setSize(city.size);
				MKOLUpdateElement update = offlineMap.getUpdateInfo(city.cityID);
				if (update != null) {
					v.setStatus(update.status);
				}
			}
			provinceCities.add(v);
		}

		return provinceCities;
	}

	final void showProvinceList() {
		provinceAdapter = new OfflineMapListAdapter(this, buildProvinceList());
		provinceAdapter.notifyDataSetChanged();
		fullCityList.setAdapter(provinceAdapter);
		fullCityList.setOnItemClickListener(itemClickListener);
		// Restores the previous bottom row to the bottom of the list. For example, with rows 10 to
		// 17 visible, lastVisibleItem is 17 and visibleItemCount is 8, so the selection is 17 - 8
		// + 1 = 10.
		fullCityList.setSelection(lastVisibleItem - visibleItemCount + 1);
	}

	final void refreshDownloadedList() {
		cityAdapter = new OfflineMapCityAdapter(this, loadDownloadedCities(),
				offlineMap);
		cityAdapter.notifyDataSetChanged();
		cityList.setAdapter(cityAdapter);
		// Applies the same scroll restore, computed from the last recorded scroll values.
		fullCityList.setSelection(lastVisibleItem - visibleItemCount + 1);
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * As a field initializer, this runs before onCreate, so the listener already exists when the
	 * province list is wired.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new DownloadItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline);
		ActivityStack.addActivity(this);
		app = (MyApplication) this.getApplication();
		// The map manager lives on the application object and is shared with OfflineMapActivity.
		// Whichever activity runs first creates and initializes it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapErrorListener(this));
		}
		super.initMapActivity(app.mapManager);
		app.mapManager.start();

		// offlineMap must be initialized here, before buildProvinceList below searches it.
		offlineMap = new MKOfflineMap();
		offlineMap.init(app.mapManager, this);
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("下载地图");
		titleBar.backListener(this);

		fullCityList = (ListView) this.findViewById(R.id.lvFullCity);
		cityList = (ListView) this.findViewById(R.id.lvCity);
		searchView = (AutoCompleteTextView) findViewById(R.id.searchkey);

		currentCityView = this.getLayoutInflater().inflate(
				R.drawable.li_offline_current_city, null);

		provinceAdapter = new OfflineMapListAdapter(this, buildProvinceList());
		fullCityList.setAdapter(provinceAdapter);
		fullCityList.setOnItemClickListener(itemClickListener);
		// Both lists report scrolling to this activity, so the recorded position belongs to
		// whichever list scrolled last.
		fullCityList.setOnScrollListener(this);
		cityList.setOnScrollListener(this);
		// This helper stays open for the activity's lifetime, because the suggestion adapter keeps
		// reading its cursor.
		searchDbHelper = new CityDataBaseAdapter(this);
		searchDbHelper.open();
		Cursor cursor = searchDbHelper.queryCities("");
		searchAdapter = new OfflineCityCursorAdapter(this, offlineMap, cursor);
		searchView.setAdapter(searchAdapter);

		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter.addAction("android.intent.action.mapdownload");
		downloadReceiver = new DownloadReceiver(this);
		// On API 33 and above the flagged overload marks the receiver as not exported, so
		// broadcasts from other apps do not reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(downloadReceiver, downloadFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(downloadReceiver, downloadFilter);
		}
	}

	@Override
	protected void onDestroy() {
		// the receiver is registered once in onCreate, so it is released here
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		// Only logs SDK state events: type 0 logs a city id, 4 logs a new version and 6 logs a
		// count. No list is refreshed here.
		switch (type) {
		case 0: {
			Log.d("OfflineDemo", String.format("cityid:%d update", state));
		}
			break;
		case 4:
			Log.d("OfflineDemo", String.format("new offlinemap ver"));
			break;
		case 6:
			Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Restarts the shared manager on every return to the foreground.
		app.mapManager.start();
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Records the visible window for the rebuild methods, with lastVisibleItem being the index
		// of the bottom visible row.
		this.visibleItemCount = visibleItemCount;
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

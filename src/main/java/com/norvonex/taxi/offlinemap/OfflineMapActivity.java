/*
 * Shows the offline maps the map SDK already knows about, with their progress, and hosts the batch
 * pause and start menu. The list is rebuilt from getAllUpdateInfo on create, on resume, on each
 * SDK progress event and after per-city actions. Each rebuild restores the scroll position
 * recorded by onScroll. Batch actions run in MenuActionTask on a worker thread behind a progress
 * dialog, which OfflineMapHandler dismisses on the UI thread.
 */
package com.norvonex.taxi.offlinemap;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKOLUpdateElement;
import com.baidu.mapapi.MKOfflineMap;
import com.baidu.mapapi.MKOfflineMapListener;
import com.baidu.mapapi.MapActivity;
import com.norvonex.taxi.R;
import com.norvonex.taxi.adapter.OfflineDownloadAdapter;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.entity.OfflineCity;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.util.ActivityStack;

import java.util.ArrayList;

public class OfflineMapActivity extends MapActivity implements
		AbsListView.OnScrollListener, MKOfflineMapListener {
	private TitleBar titleBar;
	MyApplication app;
	ListView downloadList;
	/**
	 * Backs the list adapter. OfflineItemClickListener indexes it by tapped position, so it is
	 * replaced together with the adapter on every rebuild.
	 */
	ArrayList cities;
	OfflineDownloadAdapter adapter;
	ProgressDialog progressDialog;
	MKOfflineMap offlineMap = null;

	private int lastVisibleItem = 0;

	private int visibleItemCount;

	protected boolean isRouteDisplayed() {
		return false;
	}

	private AdapterView.OnItemClickListener itemClickListener = new OfflineItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadofflinemap);
		ActivityStack.addActivity(this);
		app = (MyApplication) this.getApplication();
		// Shares the application-wide map manager with DownloadActivity and creates it only when
		// it is still null.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapErrorListener(this));
		}
		super.initMapActivity(app.mapManager);
		app.mapManager.start();

		offlineMap = new MKOfflineMap();
		// offlineMap must be initialized before loadOfflineCities reads it for the first adapter
		// below.
		offlineMap.init(app.mapManager, this);

		titleBar = (TitleBar) findViewById(R.id.title);
		// 设置标题
		titleBar.setTitle(getResources().getString(
				R.string.activity_title_uploadMap));
		// 点击回退
		titleBar.backListener(this);
		titleBar.setRightText("下载");
		// Tapping the title bar's right text opens DownloadActivity.
		titleBar.RightListener(this, DownloadActivity.class);

		downloadList = (ListView) this.findViewById(R.id.downloadmap);
		adapter = new OfflineDownloadAdapter(this, loadOfflineCities());

		downloadList.setAdapter(adapter);

		downloadList.setOnItemClickListener(itemClickListener);
		downloadList.setOnScrollListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 are the ids that MenuActionTask branches on.
		menu.add(0, 1, 1, "批量暂停");
		menu.add(0, 2, 2, "批量下载");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		app.mapManager.stop();
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	/**
	 * Created while the activity is constructed on the UI thread, so messages sent from
	 * MenuActionTask's worker are handled on that thread.
	 */
	Handler handler = new OfflineMapHandler(this);

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The dialog is assigned before the worker starts, so it exists when OfflineMapHandler
		// cancels it. It is indeterminate and can be cancelled by the user.
		progressDialog = ProgressDialog.show(this, null, "正在操作，请稍后...", true,
				true);
		new Thread(new MenuActionTask(this, item)).start();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		switch (type) {
		// Type 0 events trigger a full rebuild so progress stays current. Every other type is
		// ignored.
		case 0:
			// 处理下载进度更新提示
			refreshList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Binds a new offline-map instance on each resume before refreshList reads update info
		// from it.
		offlineMap = new MKOfflineMap();
		offlineMap.init(app.mapManager, this);
		app.mapManager.start();
		refreshList();
		super.onResume();
	}

	/**
	 * cities is replaced on every call, and null is returned when there is no update list.
	 */
	private ArrayList loadOfflineCities() {
		cities = new ArrayList();
		cities.clear();
		// Each update element becomes an OfflineCity carrying id, name, size, status and ratio, in
		// SDK order.
		ArrayList<MKOLUpdateElement> updatelist = offlineMap
				.getAllUpdateInfo();
		if (updatelist != null) {
			for (int i = 0; i < updatelist.size(); i++) {
				MKOLUpdateElement update = updatelist.get(i);
				OfflineCity e = new OfflineCity();
				e.setCityId(update.cityID);
				e.setCityName(update.cityName);
				e.setSize(update.size);
				e.setStatus(update.status);
				e.setRatio(update.ratio);
				cities.add(e);
			}
			return cities;
		}
		return null;
	}

	final void refreshList() {
		adapter = new OfflineDownloadAdapter(this, loadOfflineCities());
		adapter.notifyDataSetChanged();
		downloadList.setAdapter(adapter);
		// Keeps the previous bottom row at the bottom. For example, rows 3 to 9 visible give 9 - 7
		// + 1 = 3.
		downloadList.setSelection(lastVisibleItem - visibleItemCount + 1);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Both values feed the selection that refreshList computes.
		this.visibleItemCount = visibleItemCount;
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

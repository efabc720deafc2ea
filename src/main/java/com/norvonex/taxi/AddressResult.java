/*
 * Searches for places by keyword with the Baidu map SDK. onCreate starts the BMapManager shared
 * through MyApplication, binds an MKSearch to AddressSearchListener, and fills the autocomplete
 * box from saved keywords. searchAddress stores the typed keyword and starts a city POI search,
 * whose results arrive later through the listener. The paging buttons and the search button share
 * AddressResultClickListener. The GetTaxi from the intent is kept in a static field. onPause stops
 * the manager; onResume restarts it and builds a fresh MKSearch.
 */
package com.norvonex.taxi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.dao.SearchKeywordDataBaseAdapter;
import com.norvonex.taxi.entity.SearchRequest;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.entity.GetTaxi;
import com.umeng.analytics.MobclickAgent;

/**
 * 地址搜索结果
 *
 */
public class AddressResult extends MapActivity {
	RelativeLayout loadLayout;
	ListView addressList;
	ImageButton prePageButton;
	ImageButton nextPageButton;
	ImageButton searchButton;
	MKSearch search = null;
	int searchType = 0;
	int pageIndex = 0;
	/**
	 * This field is static, so it outlives the instance. Each onCreate overwrites it from the
	 * intent extra, and it becomes null when the extra is missing.
	 */
	public static GetTaxi getTaxi = null;
	AutoCompleteTextView searchInput;
	private ArrayAdapter suggestionAdapter = null;
	SearchKeywordDataBaseAdapter historyStore = null;
	RelativeLayout container;

	com.norvonex.taxi.adapter.PoiResultAdapter adapter;
	private View.OnClickListener clickListener = new AddressResultClickListener(
			this);
	AdapterView.OnItemClickListener itemClickListener = new AddressItemClickListener(
			this);
	int pageCount = 0;

	// 保存搜索关键字并在当前城市中搜索
	static void searchAddress(AddressResult activity) {
		if (activity.searchInput.getText().toString().equals("")) {
			Toast.makeText(activity, "请输入要搜索的位置", Toast.LENGTH_SHORT).show();
		} else {
			activity.loadLayout.setVisibility(View.VISIBLE);
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
			SearchRequest keyword = new SearchRequest();
			keyword.setKeyword(activity.searchInput.getText().toString());
			keyword.prepare();
			// The store is opened and closed around this single write, the same way as the read in
			// onCreate.
			activity.historyStore.open();
			activity.historyStore.saveKeyword(keyword);
			activity.historyStore.close();
			activity.search.poiSearchInCity(null, String.valueOf(activity.searchInput.getText()));
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressresult);
		ActivityStack.addActivity(this);

		// 如果使用地图SDK，请初始化地图Activity
		MyApplication app = (MyApplication) this.getApplication();
		// The manager is created once per application and reused by later instances; init runs
		// only when it is created.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY",
					new MapErrorListener(this));
		}
		app.mapManager.start();
		super.initMapActivity(app.mapManager);

		loadLayout = ((RelativeLayout) findViewById(R.id.rlLoad));
		addressList = ((ListView) findViewById(R.id.liAddress));
		prePageButton = ((ImageButton) findViewById(R.id.BtnPrePage));
		nextPageButton = ((ImageButton) findViewById(R.id.BtnNextPage));

		prePageButton.setOnClickListener(clickListener);
		nextPageButton.setOnClickListener(clickListener);

		searchButton = ((ImageButton) findViewById(R.id.btnSearchAddress));
		searchButton.setOnClickListener(clickListener);
		prePageButton.setEnabled(false);

		search = new MKSearch();
		search.init(app.mapManager, new AddressSearchListener(this));
		app.mapManager.start();
		// Search results are delivered ten POIs per page.
		search.setPoiPageCapacity(10);

		searchInput = ((AutoCompleteTextView) findViewById(R.id.searchkey));
		historyStore = new SearchKeywordDataBaseAdapter(this);
		historyStore.open();
		this.suggestionAdapter = new ArrayAdapter(
				this,
				android.R.layout.simple_dropdown_item_1line,
				historyStore.getKeywords());
		historyStore.close();
		searchInput.setAdapter(this.suggestionAdapter);
		searchInput.setOnItemClickListener(itemClickListener);

		container = ((RelativeLayout) findViewById(R.id.rl));

		// Both paging buttons start disabled; prePageButton was already disabled above.
		prePageButton.setEnabled(false);
		nextPageButton.setEnabled(false);

		getTaxi = (GetTaxi) getIntent().getParcelableExtra(
				"com.norvonex.gettaxi");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		((MyApplication) this.getApplication()).mapManager.stop();
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MyApplication app = (MyApplication) this.getApplication();
		// A new MKSearch replaces the previous one on every resume, including the first resume
		// right after onCreate. searchType is reread from the intent's type extra and defaults to
		// 0.
		search = new MKSearch();
		search.init(app.mapManager, new AddressSearchListener(this));
		app.mapManager.start();
		searchType = this.getIntent().getIntExtra("type", 0);
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

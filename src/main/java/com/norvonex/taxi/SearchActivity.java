/*
 * Place-search screen that pages through map search results ten at a time. Text typed into the
 * auto-complete box goes to SearchTextWatcher, and MKSearch replies go to SearchResultListener;
 * both are given this activity. All results are kept in allResults, and showCurrentPage copies the
 * slice for currentPage into pageResults, the list that backs PoiSearchAdapter. The "val" extra,
 * kept as source, is passed to the adapter and decides whether onResume pre-fills the search box.
 */
package com.norvonex.taxi;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.norvonex.taxi.adapter.PoiSearchAdapter;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MapActivity implements AbsListView.OnScrollListener {

	MKSearch search = null;
	MyApplication app = null;
	public static TextView cityText;
	AutoCompleteTextView searchInput;
	PoiSearchAdapter adapter = null;
	/**
	 * allResults holds every result; pageResults is the same list object given to the adapter, so
	 * refilling it and notifying the adapter redraws the page.
	 */
	List allResults = null;
	List pageResults = null;
	ListView resultList;
	/**
	 * Pages are counted from 1.
	 */
	int currentPage = 1;
	
	ImageButton prevPageButton;
	ImageButton nextPageButton;
	ImageButton searchButton;
	TextView pageText;
	int pageCount = 0;
	int pageSize = 10;
	
	String source = "";
	
	RelativeLayout loadLayout;
	
	private View footerView;

	// fills pageResults with the ten results of the current page
	static void showCurrentPage(SearchActivity activity) {
		activity.pageResults.clear();
		int size = activity.allResults.size();
		// For example, 23 results on page 3 give end = 23 and start 20, which is three rows; a
		// page past the last one leaves an empty list.
		int end = size >= activity.currentPage * 10 ? activity.currentPage * 10 : size;
		for (int index = (activity.currentPage - 1) * 10; index < end; index++) {
			activity.pageResults.add(activity.allResults.get(index));
		}
		activity.adapter.notifyDataSetChanged();
		// Scrolls back to the first row of the new page.
		activity.resultList.setSelection(0);
		activity.pageText.setText("第" + String.valueOf(activity.currentPage) + "页");
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	private View.OnClickListener clickListener = new SearchClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		ActivityStack.addActivity(this);
		
		app = (MyApplication) getApplication();

		searchInput = (AutoCompleteTextView) findViewById(R.id.searchkey);

		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapErrorListener(this));		
		}
		// Started here as well as in onResume, so searches can run straight after creation.
		app.mapManager.start();
		
		search = new MKSearch();
		search.init(app.mapManager, new SearchResultListener(this));
		
		loadLayout = (RelativeLayout) findViewById(R.id.rlLoad);
		allResults = new ArrayList();
		pageResults = new ArrayList();
		
		resultList = (ListView) findViewById(R.id.ListView_poi_search);
		cityText = (TextView) findViewById(R.id.tvCity);
		cityText.setOnClickListener(clickListener);
		footerView= this.getLayoutInflater().inflate(R.layout.paging, null);
		
		searchButton = (ImageButton) findViewById(R.id.btnSearchAddress);
		searchButton.setOnClickListener(clickListener);
		
		source = getIntent().getStringExtra("val");
		
		// The adapter also receives source and this activity.
		adapter = new PoiSearchAdapter(this, pageResults, source, this);
		
		// Suggestions start after one typed character.
		searchInput.setThreshold(1);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		
		// The paging footer is added before the adapter is set, which older Android versions
		// require.
		resultList.addFooterView(footerView);
		resultList.setAdapter(adapter);

		prevPageButton = (ImageButton) findViewById(R.id.BtnPrePage);
		nextPageButton = (ImageButton) findViewById(R.id.BtnNextPage);
		
		prevPageButton.setOnClickListener(clickListener);
		nextPageButton.setOnClickListener(clickListener);
		
		// Kept hidden until there are results to show.
		resultList.setVisibility(View.GONE);
		pageText = (TextView) findViewById(R.id.cur_page);
		
		// The city label starts from the "city" preference, or empty.
		String cityName = PreferenceStore.getString("city", "");
		cityText.setText(cityName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		if (app.mapManager != null) {
			app.mapManager.stop();
		}
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		if (app.mapManager != null) {
			app.mapManager.start();
		}
		// When opened for the carpool start field, every resume refills the box with the saved
		// "address", which in turn notifies the text watcher.
		if (source.equals("ReleaseCarpool_start")) {
			searchInput.setText(PreferenceStore.getString("address", ""));

		}
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scrolling only writes a debug log line.
		AppLog.debug("SearchActivity", "firstVisibleItem:" + firstVisibleItem
				+ " visibleItemCount:" + visibleItemCount + " totalItemCount:"
				+ totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}

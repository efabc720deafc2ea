/*
 * Vehicle search page with a paged list. The plate field, the type spinner and the status spinner
 * feed the three filter fields. GongjusiyongLoadTask does the first load, GongjusiyongReloadTask
 * restarts at page 1, and loadMore fetches further pages on a new thread. loadItems is the shared
 * fetch step: it appends one page to items and then signals uiHandler with arg1 0.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvonex.taxi.adapter.TripListAdapter;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.VehicleTypeDao;
import com.norvonex.taxi.entity.VehicleInfo;
import com.norvonex.taxi.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公车私用：按车牌、车型、状态查询车辆，每页20条
 */
public class GongjusiyongActivity extends Activity implements AbsListView.OnScrollListener {
	EditText vehicleNumInput;
	Spinner typeSpinner, statusSpinner;
	ListView listView;
	TripListAdapter adapter;
	LinearLayout moreLayout;
	View loadRoot;
	TextView loadText;
	ProgressBar progressBar;
	View footerView;

	int visibleCount;
	int lastVisibleIndex = 0;
	/**
	 * 1-based page number sent to searchCars; GongjusiyongReloadTask resets it to 1.
	 */
	int pageIndex = 1;
	List<VehicleInfo> items = new ArrayList<VehicleInfo>();

	/**
	 * Filters start at -1, the same value onResume uses for an empty plate field.
	 */
	String typeFilter = "-1";
	String vehicleNumFilter = "-1";
	int statusFilter = -1;
	/**
	 * Set until the first page is shown, so the spinners' first selections start no reload.
	 */
	boolean firstLoad = true;

	AdapterView.OnItemSelectedListener spinnerListener = new GongjusiyongSelectionListener(this);
	private View.OnClickListener clickListener = new GongjusiyongClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new GongjusiyongItemClickListener(this);
	Handler uiHandler = new GongjusiyongHandler(this);

	// 切换为加载中状态并在后台线程中加载下一页
	static void loadMore(GongjusiyongActivity activity) {
		// Runs on the main thread because it changes footer views; only the fetch moves to the new
		// thread.
		activity.loadText.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
		new Thread(new GongjusiyongPageRunnable(activity)).start();
	}

	// 读取第 pageIndex 页并追加到 items（网络请求，不能在主线程）
	final void loadItems() {
		// Blocks on the network, so it must run off the main thread. The page is appended, so
		// items grows across pages unless a reload replaces the list first.
		items.addAll(ServerApi.searchCars(pageIndex, vehicleNumFilter, typeFilter, statusFilter));
		Message message = new Message();
		message.arg1 = 0;
		uiHandler.sendMessage(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gongjusiyong);
		ActivityStack.addActivity(this);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("公车私用");
		titleBar.backListener(this);
		vehicleNumInput = (EditText) findViewById(R.id.etVehicleNum);
		typeSpinner = (Spinner) findViewById(R.id.spType);
		statusSpinner = (Spinner) findViewById(R.id.spStatus);
		listView = (ListView) findViewById(R.id.lvMain);
		loadRoot = findViewById(R.id.rlLoad);
		footerView = getLayoutInflater().inflate(R.drawable.moredata, null);
		loadText = (TextView) footerView.findViewById(R.id.tv_load);
		progressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);
		moreLayout = (LinearLayout) footerView.findViewById(R.id.rl_more);

		VehicleTypeDao typeDao = new VehicleTypeDao(this);
		typeDao.open();
		// Type names are read while the DAO is open. "车型不限" is then inserted at index 0, which
		// shifts each type down by one position.
		ArrayList types = typeDao.getNames();
		typeDao.close();
		types.add(0, "车型不限");
		WeddingCarActivity.fillSpinner(typeSpinner, types);
		// Copied into a new ArrayList because the list from Arrays.asList cannot grow, and add(0,
		// ...) would throw.
		ArrayList statuses = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.status)));
		statuses.add(0, "状态不限");
		WeddingCarActivity.fillSpinner(statusSpinner, statuses);

		listView.setOnScrollListener(this);
		moreLayout.setOnClickListener(clickListener);
		typeSpinner.setOnItemSelectedListener(spinnerListener);
		statusSpinner.setOnItemSelectedListener(spinnerListener);
		// Starts the first page load once the views and listeners are in place.
		new GongjusiyongLoadTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// As on PrivateCarPublicActivity, the plate is read here: a changed plate reloads page 1.
		String vehicleNum = vehicleNumInput.getText().toString();
		// On the first resume the field is empty and gives "-1", which equals the initial filter,
		// so no reload runs alongside the onCreate load.
		vehicleNum = vehicleNum.equals("") ? "-1" : vehicleNum;
		if (!vehicleNum.equals(vehicleNumFilter)) {
			vehicleNumFilter = vehicleNum;
			new GongjusiyongReloadTask(this).execute();
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		visibleCount = visibleItemCount;
		// E.g. firstVisibleItem 10 with 5 visible rows gives 14.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

/*
 * Lists wedding cars page by page, with filters for vehicle type, district, colour and fineness.
 * onCreate fills each spinner from a local database table plus a leading "any" entry, then starts
 * WeddingCarLoadTask for the first page. loadData does the blocking network read, appends the page
 * to the static list and sends a message with arg1 0 to the static handler. The list, page index,
 * footer views and adapter are static so the handler and tasks can reach them. onCreate resets the
 * list and page on every new screen.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvonex.taxi.adapter.WeddingCarAdapter;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.ColorDataBaseAdapter;
import com.norvonex.taxi.dao.HistoryCityDataBaseAdapter;
import com.norvonex.taxi.dao.VehicleBrandDao;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 婚车列表：车型、区域、颜色、成色筛选，每页20条
 */
public class WeddingCarActivity extends Activity implements AbsListView.OnScrollListener {
	/**
	 * 成色，发布页也用这一组
	 */
	static final String[] FINENESS = { "全新", "九成新", "八成新", "七成新" };

	static ListView listView;
	static TextView moreText;
	static LinearLayout moreLayout;
	static ProgressBar loadingProgress;
	/**
	 * Created once for the class and shared by every instance.
	 */
	static Handler handler = new WeddingCarHandler();
	static WeddingCarAdapter adapter;
	/**
	 * Pages are appended here; WeddingCarReloadTask empties it before a filtered reload.
	 */
	static List weddingCarList = new ArrayList();
	/**
	 * The page number is 1-based. loadData requests this page number.
	 */
	static int pageIndex = 1;
	/**
	 * The index of the last visible row, set in onScroll.
	 */
	static int lastVisibleIndex = 0;
	static int visibleCount;

	View loadingLayout;
	View footerView;
	Spinner typeSpinner, districtSpinner, colorSpinner, finenessSpinner;
	/**
	 * For all four filters, "" means no filter. The values go unchanged to searchWeddingCars.
	 */
	String vehicleType = "";
	String district = "";
	String color = "";
	String fineness = "";
	/**
	 * Set until the first page is shown, so the spinners' first selections start no reload.
	 */
	boolean loading = true;

	private View.OnClickListener clickListener = new WeddingCarClickListener(this);
	private AdapterView.OnItemSelectedListener spinnerListener = new WeddingCarFilterListener(this);
	AdapterView.OnItemClickListener itemClickListener = new WeddingCarItemClickListener(this);

	// 显示加载进度并在后台线程中加载下一页
	static void loadMore(WeddingCarActivity activity) {
		// Swaps the footer text for a spinner before the background load starts.
		moreText.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.VISIBLE);
		new Thread(new WeddingCarRefreshRunnable(activity)).start();
	}

	// 按当前筛选条件读取第 pageIndex 页（网络请求，不能在主线程）
	final void loadData() {
		// The city comes from the historycity preference, then the city preference, then "".
		String city = PreferenceStore.getString("historycity", PreferenceStore.getString("city", ""));
		// This blocks on the network. The list changes on this background thread before the
		// handler message is sent.
		weddingCarList.addAll(ServerApi.searchWeddingCars(pageIndex, city, vehicleType, color, fineness, district));
		Message message = new Message();
		message.arg1 = 0;
		handler.sendMessage(message);
	}

	/**
	 * Wraps the items in the platform's simple spinner layouts. The list is used as given,
	 * including the "any" entry at 0.
	 */
	static void fillSpinner(Spinner spinner, List items) {
		ArrayAdapter spinnerAdapter = new ArrayAdapter(spinner.getContext(),
				android.R.layout.simple_spinner_item, items);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
	}

	/**
	 * Collects the models of every brand. Brands come in _id order and each brand's models follow
	 * in _id order. Brand names are not included. The DAO is opened and closed on every call.
	 */
	static ArrayList loadModels(Context context) {
		ArrayList models = new ArrayList();
		VehicleBrandDao carDao = new VehicleBrandDao(context);
		carDao.open();
		for (String brand : carDao.getBrands()) {
			models.addAll(carDao.getModels(brand));
		}
		carDao.close();
		return models;
	}

	/**
	 * The district choices are the rows returned by getTopHistoryCities.
	 */
	static ArrayList loadDistricts(Context context) {
		HistoryCityDataBaseAdapter districtDao = new HistoryCityDataBaseAdapter(context);
		districtDao.open();
		ArrayList districts = districtDao.getTopHistoryCities();
		districtDao.close();
		return districts;
	}

	static ArrayList loadColors(Context context) {
		ArrayList colors = new ArrayList();
		ColorDataBaseAdapter colorDao = new ColorDataBaseAdapter(context);
		colorDao.open();
		Cursor cursor = colorDao.getAllColors();
		while (cursor.moveToNext()) {
			// Takes column index 2 of each colour row as the label.
			colors.add(cursor.getString(2));
		}
		cursor.close();
		colorDao.close();
		return colors;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wedding_car);
		ActivityStack.addActivity(this);
		// The list and page are static: a new screen starts again from page 1.
		weddingCarList.clear();
		pageIndex = 1;

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("婚车");
		titleBar.setRightText("发布");

		typeSpinner = (Spinner) findViewById(R.id.spType);
		districtSpinner = (Spinner) findViewById(R.id.spDistrict);
		colorSpinner = (Spinner) findViewById(R.id.spColor);
		finenessSpinner = (Spinner) findViewById(R.id.spFineness);
		loadingLayout = findViewById(R.id.rlLoad);
		listView = (ListView) findViewById(R.id.lvMain);

		footerView = getLayoutInflater().inflate(R.drawable.moredata, null);
		moreText = (TextView) footerView.findViewById(R.id.tv_load);
		loadingProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
		moreLayout = (LinearLayout) footerView.findViewById(R.id.rl_more);

		// Position 0 of each filter means "any"; WeddingCarFilterListener maps it to "".
		ArrayList types = loadModels(this);
		types.add(0, "车型不限");
		fillSpinner(typeSpinner, types);
		ArrayList districts = loadDistricts(this);
		districts.add(0, "区域不限");
		fillSpinner(districtSpinner, districts);
		ArrayList colors = loadColors(this);
		colors.add(0, "颜色不限");
		fillSpinner(colorSpinner, colors);
		ArrayList finenesses = new ArrayList(Arrays.asList(FINENESS));
		finenesses.add(0, "成色不限");
		fillSpinner(finenessSpinner, finenesses);

		findViewById(R.id.title_left_button).setOnClickListener(clickListener);
		findViewById(R.id.title_right_button).setOnClickListener(clickListener);
		moreLayout.setOnClickListener(clickListener);
		listView.setOnScrollListener(this);
		typeSpinner.setOnItemSelectedListener(spinnerListener);
		districtSpinner.setOnItemSelectedListener(spinnerListener);
		colorSpinner.setOnItemSelectedListener(spinnerListener);
		finenessSpinner.setOnItemSelectedListener(spinnerListener);

		// Loads the first page. While it runs, loading keeps the spinners' first selections from
		// starting a reload.
		new WeddingCarLoadTask(this).execute();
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
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		visibleCount = visibleItemCount;
		// For example, if the first visible row is 5 and 8 rows are visible, lastVisibleIndex is
		// 12.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

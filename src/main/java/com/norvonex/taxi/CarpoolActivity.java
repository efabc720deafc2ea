/*
 * Shows a paged list of carpool offers, filtered by type, date, district and vehicle spinners and
 * a distance popup. The filter fields hold the query state. fetchCarpools reads them together with
 * the stored city, appends the server results to carpoolList, and posts a message with arg1 0 to
 * CarpoolHandler. loadMore swaps the footer text for a progress bar and runs
 * CarpoolRefreshRunnable on a new thread. The first load is started by CarpoolLoadTask at the end
 * of onCreate. The title, filter rows, popup buttons and footer all send clicks to one
 * CarpoolPopupClickListener.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvonex.taxi.adapter.CarpoolListAdapter;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.dao.HistoryCityDataBaseAdapter;
import com.norvonex.taxi.entity.CarpoolEntity;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * 拼车列表
 * 
 */
public class CarpoolActivity extends Activity implements AbsListView.OnScrollListener {
	TextView titleText;
	Spinner typeSpinner;
	Spinner dateSpinner;
	Spinner districtSpinner;
	Spinner carSpinner;

	private LinearLayout titleLayout;
	RelativeLayout loadLayout;
	ListView listView;

	/**
	 * Index of the last visible row, updated in onScroll. For example, first visible row 4 with 6
	 * rows visible gives 4 + 6 - 1 = 9.
	 */
	int lastVisibleIndex = 0;
	int visibleCount;
	View footerView;
	TextView loadingText;
	ProgressBar loadingProgress;
	LinearLayout moreLayout;
	CarpoolListAdapter listAdapter;
	/**
	 * fetchCarpools appends to this list, so each fetched page adds to the rows already loaded
	 * instead of replacing them.
	 */
	List carpoolList = new ArrayList();
	ServerApi serverApi;
	/**
	 * Page number passed to searchCarpools; it starts at 1.
	 */
	int page = 1;
	/**
	 * The filters start empty or 0 and are sent as they are with every search.
	 */
	String typeFilter = "";
	int vehicleFilter = 0;
	String districtFilter = "";
	String startTime = "";
	String endTime = "";
	String latitude = "";
	String longitude = "";
	int distanceFilter = 0;
	MyApplication app = null;
	HistoryCityDataBaseAdapter districtStore = null;
	boolean firstLoad = true;

	Button threeButton;
	Button fiveButton;
	Button allButton;
	View popupView;
	PopupWindow popupWindow;
	private RelativeLayout rlFilterFirst;
	private RelativeLayout rlFilterSecond;
	private RelativeLayout rlFilterThird;

	private View.OnClickListener clickListener = new CarpoolPopupClickListener(
			this);
	AdapterView.OnItemSelectedListener spinnerListener = new CarpoolFilterListener(
			this);
	AdapterView.OnItemClickListener itemClickListener = new CarpoolItemClickListener(
			this);
	Handler messageHandler = new CarpoolHandler(this);

	// 显示加载进度并在后台线程中加载更多
	static void loadMore(CarpoolActivity activity) {
		activity.loadingText.setVisibility(View.GONE);
		activity.loadingProgress.setVisibility(View.VISIBLE);
		new Thread(new CarpoolRefreshRunnable(activity)).start();
	}

	// 按当前筛选条件获取拼车数据，完成后通知 Handler
	static void fetchCarpools(CarpoolActivity activity) {
		// The city comes from the historycity preference, then from city, and finally falls back
		// to an empty string.
		String city = PreferenceStore.getString("historycity",
				PreferenceStore.getString("city", ""));
		List list = ServerApi.searchCarpools(activity.page, activity.typeFilter,
				activity.districtFilter, activity.vehicleFilter, city,
				activity.startTime, activity.endTime, activity.latitude,
				activity.longitude, activity.distanceFilter);
		for (int i = 0; i < list.size(); i++) {
			CarpoolEntity carpool = (CarpoolEntity) list.get(i);
			activity.carpoolList.add(carpool);
		}
		// The Handler was created during construction on the main thread, so this message is
		// handled there even when fetchCarpools runs on a background thread.
		Message message = new Message();
		message.arg1 = 0;
		activity.messageHandler.sendMessage(message);
	}
	
	public void backListener(View view){
		finish();
	}
	/**
	 * Opens ReleaseCarpoolActivity. This method and backListener take a View parameter and are
	 * public, which lets layout onClick attributes call them.
	 */
	public void RightListener(View view){
		Intent intent = new Intent(this, ReleaseCarpoolActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carpool);
		ActivityStack.addActivity(this);

		app = (MyApplication) this.getApplication();
		serverApi = new ServerApi(this);

		this.titleLayout = ((LinearLayout) findViewById(R.id.llTitle));
		this.titleText = ((TextView) findViewById(R.id.title_text));
		this.typeSpinner = ((Spinner) findViewById(R.id.spType));
		this.dateSpinner = ((Spinner) findViewById(R.id.spDateTime));
		this.districtSpinner = ((Spinner) findViewById(R.id.spDistrict));
		this.carSpinner = ((Spinner) findViewById(R.id.spIscar));
		this.loadLayout = ((RelativeLayout) findViewById(R.id.rlLoad));
		this.listView = ((ListView) findViewById(R.id.lvMain));

		// The popup content is inflated once and reused by popupWindow for the activity's
		// lifetime.
		this.popupView = getLayoutInflater().inflate(
				R.drawable.popupmenu, null, true);
		this.threeButton = ((Button) this.popupView
				.findViewById(R.id.btn_popup_three));
		this.fiveButton = ((Button) this.popupView
				.findViewById(R.id.btn_popup_five));
		this.allButton = ((Button) this.popupView
				.findViewById(R.id.btn_popup_all));

		this.footerView = getLayoutInflater().inflate(
				R.drawable.moredata, null);
		this.loadingText = ((TextView) this.footerView
				.findViewById(R.id.tv_load));
		this.loadingProgress = ((ProgressBar) this.footerView
				.findViewById(R.id.progressBar));
		this.moreLayout = ((LinearLayout) this.footerView
				.findViewById(R.id.rl_more));

		this.rlFilterFirst = ((RelativeLayout) findViewById(R.id.rl01));
		this.rlFilterSecond = ((RelativeLayout) findViewById(R.id.rl02));
		this.rlFilterThird = ((RelativeLayout) findViewById(R.id.rl03));

		this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// A background drawable is set so that setOutsideTouchable takes effect and a tap outside
		// the popup dismisses it.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setAnimationStyle(R.style.PopupAnimation);

		// 加载区域列表
		this.districtStore = new HistoryCityDataBaseAdapter(this);
		this.districtStore.open();
		ArrayList districtList = this.districtStore.getTopHistoryCities();
		this.districtStore.close();
		// A placeholder is inserted at index 0, so the first spinner item means "any district" and
		// stored districts move to positions 1 and up.
		districtList.add(0, "区域不限");
		ArrayAdapter districtAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, districtList);
		districtAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		this.districtSpinner.setAdapter(districtAdapter);

		// 加载拼车类型
		String[] typeArr = getResources()
				.getStringArray(R.array.carpool_type);
		ArrayList typeList = new ArrayList(Arrays.asList(typeArr));
		// The same index-0 placeholder scheme is applied to the carpool types.
		typeList.add(0, "类型不限");
		ArrayAdapter typeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, typeList);
		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		this.typeSpinner.setAdapter(typeAdapter);

		titleLayout.setOnClickListener(clickListener);
		threeButton.setOnClickListener(clickListener);
		fiveButton.setOnClickListener(clickListener);
		rlFilterFirst.setOnClickListener(clickListener);
		rlFilterSecond.setOnClickListener(clickListener);
		rlFilterThird.setOnClickListener(clickListener);
		moreLayout.setOnClickListener(clickListener);
		allButton.setOnClickListener(clickListener);

		listView.setOnScrollListener(this);
		typeSpinner.setOnItemSelectedListener(spinnerListener);
		dateSpinner.setOnItemSelectedListener(spinnerListener);
		districtSpinner.setOnItemSelectedListener(spinnerListener);
		carSpinner.setOnItemSelectedListener(spinnerListener);

		// The first load starts with argument 0, only after every view and listener is in place.
		new CarpoolLoadTask(this).execute(new Integer[] { Integer
				.valueOf(0) });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses the popup if it is showing and finishes the activity; the event is still
		// passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.popupWindow.isShowing())
				this.popupWindow.dismiss();
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The popup is dismissed on pause so it is not left attached to a window that is going
		// away.
		if (this.popupWindow.isShowing())
			this.popupWindow.dismiss();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleCount = visibleItemCount;
		this.lastVisibleIndex = (firstVisibleItem + visibleItemCount - 1);
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int state) {
		if (state == SCROLL_STATE_IDLE)
			this.listAdapter.getCount();
	}
}

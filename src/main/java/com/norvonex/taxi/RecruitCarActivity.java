/*
 * Runs the pickup screen of a taxi app on a Baidu map. The map centre sets the pickup point, and
 * each time the map stops moving its address is looked up, as long as no vehicles are loaded.
 * Searching for taxis fills the application's shared vehicle list on a worker thread. showTaxiList
 * then draws one overlay per vehicle, navigateTaxi and showCurrentTaxi step through the list, and
 * confirmSelectedTaxi sends the chosen vehicle on to confirmation. Most views and state are static
 * fields so the static helpers can reach them without an instance. onResume rebuilds the search
 * object and the overlays, and onPause stops the map manager and the shake listening.
 */
package com.norvonex.taxi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKMapViewListener;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.app.AppHelper;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.ScrollingTextView;
import com.norvonex.taxi.dao.SearchKeywordDataBaseAdapter;
import com.norvonex.taxi.entity.GetTaxi;
import com.norvonex.taxi.entity.PendingOrder;
import com.norvonex.taxi.entity.SearchRequest;
import com.norvonex.taxi.entity.VehicleDetail;
import com.norvonex.taxi.map.InfoWindowTextOverlay;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.map.RecruitCarOverlay;
import com.norvonex.taxi.push.PushAlias;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.DrawableUtil;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.util.ShakeDetector;
import com.norvonex.taxi.widget.TitleProgressDialog;
import com.umeng.b.b;

import java.util.ArrayList;
import java.util.List;

/**
 * 招车主页
 */
public class RecruitCarActivity extends MapActivity implements MKMapViewListener {

	/**
	 * Static so that showToast, showTaxiList, navigateTaxi and the other static helpers can use
	 * the map and these views without an activity reference; they are assigned in onCreate and are
	 * null before it runs.
	 */
	public static MapView mapView = null;
	static MapController mapController = null;
	public static View popArrowView = null;
	public static View vehicleOverlayView = null;
	public static TextView labelView = null;
	public static TextView infoView = null;
	protected static MyApplication app = null;
	public static ArrayList poiItems = new ArrayList();
	public static String cityName = "";
	public static String lastText = "";
	static TextView titleView;
	static TextView phoneView;
	private static TextView statusView;
	private static ImageButton previousTaxiButton;
	private static ImageButton nextTaxiButton;
	static RelativeLayout taxiListLayout;
	static TitleProgressDialog progressDialog;
	static TextView messageView;
	private static ScrollingTextView scrollingMessageView;
	private static ImageView centerMarker;
	private static ImageButton positionButton;
	static TextView addressView;
	static EditText addressEdit;
	private static Drawable normalLocationIcon;
	private static Drawable fixedLocationIcon;
	private static ImageButton orderButton;
	private static RecruitCarOverlay currentOverlay = null;
	private static RecruitCarOverlay previousOverlay = null;
	/**
	 * Position in app.getVehicleList() of the vehicle shown in the taxi panel; showTaxiList resets
	 * it to 0, and navigateTaxi moves it up or down.
	 */
	private static int currentIndex = 0;
	public static View simpleOverlayView = null;
	public static ImageButton rightButton;

	public static TextView textView;

	public static TextView cityView;
	public static TextView vAddressView;

	MKSearch search = null;

	/**
	 * Pickup point in Baidu E6 coordinates (degrees times one million); it starts at
	 * MyApplication.defaultGeoPoint and follows the map centre while no vehicles are listed.
	 */
	static GeoPoint currentPoint = null;
	Drawable icon = null;

	MyLocationOverlay locationOverlay = null;
	Intent intent = new Intent();

	/**
	 * Tracks which icon positionButton shows: setLocationFixed switches it, and a map move always
	 * clears it.
	 */
	static boolean locationFixed = true;
	static boolean searchReady = true;
	/**
	 * Both hold the last created activity, so showToast and the static helpers use whichever
	 * instance called onCreate most recently.
	 */
	static RecruitCarActivity currentActivity;
	static Context appContext;

	AutoCompleteTextView searchKeyEdit;

	ArrayList items = new ArrayList();
	GeoPoint lastPoint = null;

	String address = "";

	protected MKLocationManager locationManager = null;

	ImageButton zoomUpButton, zoomDownButton;

	private ArrayAdapter adapter = null;

	SearchKeywordDataBaseAdapter keywordAdapter = null;

	static Handler handler = new RecruitCarResultHandler();
	private Button routeButton;
	private ImageButton searchAddressButton;

	PendingOrder pendingOrder = null;
	VehicleDetail selectedTaxi = null;

	/**
	 * Each listener receives this activity so it can call back into methods such as searchAddress,
	 * searchNearbyTaxis and confirmSelectedTaxi.
	 */
	protected LocationListener locationListener = new RecruitCarLocationListener(this);
	/**
	 * 长按监听器
	 */
	private View.OnLongClickListener longClickListener = new RecruitCarLongClickListener(this);
	/**
	 * 点击监听器
	 */
	private View.OnClickListener clickListener = new RecruitCarClickListener(this);
	/**
	 * 列表点击监听器
	 */
	AdapterView.OnItemClickListener itemClickListener = new RecruitCarItemClickListener(this);
	/**
	 * Registered only in onResume and only while the "shake" preference is true, for the
	 * "com.norvonex.taxi.recruitcar" action.
	 */
	private BroadcastReceiver shakeReceiver = new RecruitCarReceiver(this);
	private ShakeDetector shakeDetector;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitcar);

		// app must be set first, because the map manager, the vehicle list and the flags below all
		// live on it.
		app = (MyApplication) getApplication();
		ActivityStack.addActivity(this);
		AppLog.debug("RecruitCarActivity", "onCreate");
		appContext = this;
		currentActivity = this;

		searchKeyEdit = (AutoCompleteTextView) findViewById(R.id.searchkey);
		// The keyword database is opened only long enough to read the saved keywords into the
		// dropdown adapter, then closed again.
		keywordAdapter = new SearchKeywordDataBaseAdapter(this);
		keywordAdapter.open();
		adapter = new ArrayAdapter(appContext, android.R.layout.simple_dropdown_item_1line, keywordAdapter.getKeywords());
		keywordAdapter.close();

		searchKeyEdit.setAdapter(adapter);

		mapView = (MapView) findViewById(R.id.bmapsView);

		// The map manager is created once and kept on the application object, so later activity
		// instances reuse it instead of initialising it again.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this.getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapErrorListener(this));
		}

		// initMapActivity needs the initialised manager, so it must come after the block above.
		super.initMapActivity(app.mapManager);

		// 设定搜索监听
		search = new MKSearch();
		// Reverse-geocode and POI search results come back asynchronously through
		// PoiSearchListener, not as return values.
		search.init(app.mapManager, new PoiSearchListener(this));

		locationManager = app.mapManager.getLocationManager();

		mapController = mapView.getController();
		mapController.setZoom(16);

		locationManager.requestLocationUpdates(locationListener);

		// The three pop-up views are added to the map once and only toggled between GONE and
		// VISIBLE afterwards.
		popArrowView = super.getLayoutInflater().inflate(R.drawable.pop_arrow, null);
		mapView.addView(popArrowView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
		vehicleOverlayView = super.getLayoutInflater().inflate(R.drawable.overlay_vehicle, null);
		mapView.addView(vehicleOverlayView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
		simpleOverlayView = super.getLayoutInflater().inflate(R.drawable.overlay_simple, null);
		mapView.addView(simpleOverlayView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));

		locationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(locationOverlay);

		mapView.regMapViewListener(app.mapManager, this);

		mapView.getController().setCenter(MyApplication.defaultGeoPoint);

		// Starts each new screen with no vehicles, so onMapMoveFinish resolves addresses from the
		// map centre.
		app.getVehicleList().clear();

		app.mapManager.start();

		normalLocationIcon = getResources().getDrawable(R.drawable.map_loc_normal);
		fixedLocationIcon = getResources().getDrawable(R.drawable.loc_fixed);

		cityView = (TextView) findViewById(R.id.tvCity);
		searchAddressButton = (ImageButton) findViewById(R.id.btnSearchAddress);
		positionButton = (ImageButton) findViewById(R.id.btnPosition);
		scrollingMessageView = (ScrollingTextView) findViewById(R.id.tvMessage);
		centerMarker = (ImageView) findViewById(R.id.home_center_marker);
		addressView = (TextView) findViewById(R.id.tvAddr);
		addressEdit = (EditText) findViewById(R.id.etAddr);
		titleView = (TextView) findViewById(R.id.tvTitle);
		phoneView = (TextView) findViewById(R.id.tvPhone);
		statusView = (TextView) findViewById(R.id.tvStatus);
		previousTaxiButton = (ImageButton) findViewById(R.id.btnBack);
		nextTaxiButton = (ImageButton) findViewById(R.id.btnBefore);
		taxiListLayout = (RelativeLayout) findViewById(R.id.rlTaxiList);
		routeButton = (Button) findViewById(R.id.btnRoute);
		messageView = (TextView) findViewById(R.id.tvMsg);
		vAddressView = (TextView) findViewById(R.id.tvVAddress);
		rightButton = (ImageButton) findViewById(R.id.btnRight);

		textView = (TextView) findViewById(R.id.tvText);
		zoomDownButton = (ImageButton) findViewById(R.id.btnZoomDown);
		zoomUpButton = (ImageButton) findViewById(R.id.btnZoomUp);

		orderButton = (ImageButton) findViewById(R.id.btn_order);

		popArrowView.setVisibility(View.GONE);
		vehicleOverlayView.setVisibility(View.GONE);
		simpleOverlayView.setVisibility(View.GONE);

		// The saved city name fills the city field; searchAddress refuses to search while it still
		// reads "选择城市".
		String strCity = PreferenceStore.getString("city", "");
		cityView.setText(strCity);
		cityView.setOnClickListener(clickListener);
		searchAddressButton.setOnClickListener(clickListener);
		positionButton.setOnClickListener(clickListener);
		phoneView.setOnClickListener(clickListener);
		previousTaxiButton.setOnClickListener(clickListener);
		nextTaxiButton.setOnClickListener(clickListener);
		routeButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		zoomDownButton.setOnClickListener(clickListener);
		zoomUpButton.setOnClickListener(clickListener);
		searchKeyEdit.setOnItemClickListener(itemClickListener);
		addressView.setOnLongClickListener(longClickListener);
		zoomUpButton.setOnLongClickListener(longClickListener);
		zoomDownButton.setOnLongClickListener(longClickListener);

		orderButton.setOnClickListener(clickListener);

		// Needs search from above, because requestAddress calls search.reverseGeocode.
		currentPoint = MyApplication.defaultGeoPoint;
		requestAddress(MyApplication.defaultGeoPoint);

		// The "push" preference defaults to true, so a fresh install sets the push alias.
		PushAlias pushAlias = new PushAlias(appContext);
		if (PreferenceStore.getBoolean("push", true)) {
			pushAlias.setAlias();
		} else {
			pushAlias.clearAlias();
		}
		// Shows the GPS prompt only on the first launch, because the flag is saved right after it.
		if (!PreferenceStore.getBoolean("isopengps", false)) {
			new AppHelper(this).promptEnableGps();
			PreferenceStore.putBoolean("isopengps", true);
		}
		// Runs these calls only once, then sets the "update" flag so later launches skip them.
		if (!PreferenceStore.getBoolean("update", false)) {
			b.a();
			b.b();
			b.c();
			b.a(new RecruitCarFeedbackListener(this));
			b.a(this);
			PreferenceStore.putBoolean("update", true);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops location callbacks to this instance before it is destroyed; the shared map manager
		// itself is kept.
		if (app.mapManager != null) {
			app.mapManager.getLocationManager().removeUpdates(locationListener);
		}

		super.onDestroy();

		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not simply close this screen: it opens MainActivity with a slide-right
		// animation and finishes this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(appContext, MainActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
		}
		// Returns true for every key, so keys other than Back and Menu are consumed here too.
		return true;
	}

	public void OpenList(View v) {
		startActivity(new Intent(appContext, MyRecruitCarActivity.class));
	}

	public void SearchTaxi(View v) {
		// Refuses to continue while the address shows the failure text or no pickup point is set.
		if (addressView.getText().equals("未能获取地址") || currentPoint == null) {
			RecruitCarActivity.showToast("对不起，您的地址无效，请重新选择！");
		} else {
			// The "recruitcar" preference defaults to true; only when it is false does the user go
			// through RecruitCarCheck first.
			if (!PreferenceStore.getBoolean("recruitcar", true)) {
				intent.setClass(appContext, RecruitCarCheck.class);
				// E6 integers become decimal degree strings, e.g. 116404000 / 1E6 gives "116.404".
				intent.putExtra("lng", String.valueOf(currentPoint.getLongitudeE6() / 1E6));
				intent.putExtra("lat", String.valueOf(currentPoint.getLatitudeE6() / 1E6));
				appContext.startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				// Old overlays and the old vehicle list are cleared before the new search, so
				// stale vehicles are not mixed with new results.
				clearMapState(taxiListLayout, routeButton);
				searchNearbyTaxis();
			}
		}
	}

	public void WaitCar(View v) {
		if (addressView.getText().equals("未能获取地址") || currentPoint == null) {
			RecruitCarActivity.showToast("对不起，您的地址无效，请重新选择！");
		} else {
			// Sends the address the user typed, not the looked-up label, together with the pickup
			// coordinates.
			Intent intent = new Intent(appContext, WaitSetActivity.class);
			intent.putExtra("addr", addressEdit.getText().toString());
			intent.putExtra("lng", String.valueOf(currentPoint.getLongitudeE6() / 1E6));
			intent.putExtra("lat", String.valueOf(currentPoint.getLatitudeE6() / 1E6));
			startActivity(intent);
		}
	}

	/**
	 * 在所选城市中搜索输入的位置，并保存搜索关键字
	 */
	void searchAddress() {
		String key = searchKeyEdit.getText().toString().trim();
		String city = cityView.getText().toString().trim();
		// The key is trimmed, so input made only of spaces counts as empty.
		if (key.equals("")) {
			RecruitCarActivity.showToast("请输入要搜索的位置");
			searchKeyEdit.requestFocus();
		} else if (city.equals("选择城市")) {
			RecruitCarActivity.showToast("请选择城市");
		} else {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(searchKeyEdit.getWindowToken(), 0);
			// The keyword is saved before the search is sent, so it joins the dropdown history
			// even if the search finds nothing.
			SearchRequest keyword = new SearchRequest();
			keyword.setKeyword(key);
			keyword.prepare();
			keywordAdapter = new SearchKeywordDataBaseAdapter(this);
			keywordAdapter.open();
			keywordAdapter.saveKeyword(keyword);
			keywordAdapter.close();
			// Kept in the static field so code outside this method can reach the dialog after the
			// asynchronous search is sent.
			progressDialog = new TitleProgressDialog(appContext, "正在搜索 \"" + key + "\" 位置，请稍后...");
			progressDialog.show();
			// poiSearchInCity only starts the search; the logged value is what the call returns,
			// while the results arrive through PoiSearchListener.
			AppLog.debug("RecruitCarActivity", "搜索结果：" + search.poiSearchInCity(city, key));
		}
	}

	private static void clearMapState(RelativeLayout taxiListLayout, Button routeButton) {
		int size;
		// Removes every overlay except the user-location overlay. After a removal, i and size both
		// step back so the element that moved into slot i is checked next, e.g. [location, A, B]
		// becomes [location] in one pass.
		List overlays = mapView.getOverlays();
		size = overlays.size();
		for (int i = 0; i < size; i++) {
			Overlay overlay = (Overlay) overlays.get(i);
			if (!(overlay instanceof MyLocationOverlay)) {
				mapView.getOverlays().remove(overlay);
				i--;
				size--;
			}
		}
		vehicleOverlayView.setVisibility(View.GONE);
		popArrowView.setVisibility(View.GONE);
		simpleOverlayView.setVisibility(View.GONE);
		routeButton.setVisibility(View.GONE);

		// Brings back the centre marker and address fields that showTaxiList hid.
		AppHelper.setViewsVisible(true, centerMarker, addressView, addressEdit);

		taxiListLayout.setVisibility(View.GONE);

		if (app.getVehicleList() != null) {
			app.getVehicleList().clear();
		}
		mapView.invalidate();
	}

	public final void confirmSelectedTaxi() {
		// app.getState() is the index saved by showTaxiList or showCurrentTaxi, so this is the
		// vehicle now shown in the panel.
		VehicleDetail vehicle = (VehicleDetail) app.getVehicleList().get(app.getState());
		// Requires both a mobile number and a plate number after trimming; if either is blank,
		// only the toast below is shown.
		if (!vehicle.getMobile().trim().equals("") && !vehicle.getPlateNo().trim().equals("")) {
			// The distance string is scaled by 1000 and truncated to whole units, e.g. "0.3456"
			// becomes 345. Double.valueOf throws NumberFormatException on text that is not a
			// number.
			double distance = Double.valueOf(vehicle.getDistance()) * 1000;
			GetTaxi gettaxi = new GetTaxi();
			gettaxi.setUserId(vehicle.getVehicleId());
			gettaxi.setDriverId(vehicle.getDriverId());
			gettaxi.setUser(vehicle.getLoginName());
			gettaxi.setName(vehicle.getDriverName());
			gettaxi.setRemark("");
			gettaxi.setVehicleNum(vehicle.getPlateNo());
			gettaxi.setPhone(vehicle.getMobile());
			gettaxi.setDistance((int) distance);
			gettaxi.setDirection(vehicle.getDirection());
			gettaxi.setColor(vehicle.getColor());
			// The pickup point, not the vehicle position, is sent as the order's coordinates.
			gettaxi.setLongitude(String.valueOf(currentPoint.getLongitudeE6() / 1E6));
			gettaxi.setLatitude(String.valueOf(currentPoint.getLatitudeE6() / 1E6));

			Intent intent = new Intent(this, ConfirmCarActivity.class);

			Bundle b_add = new Bundle();

			// ConfirmCarActivity must read the Parcelable under this exact key.
			b_add.putParcelable("com.norvonex.gettaxi", gettaxi);

			intent.putExtras(b_add);

			startActivity(intent);

		} else {
			RecruitCarActivity.showToast("此车信息不全，招车失败。");
		}
	}

	public static void showToast(String msg) {
		// Uses the last activity context, so it works from the static helpers.
		Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
	}

	final void requestAddress(GeoPoint geoPoint) {
		// Shows a placeholder until PoiSearchListener delivers the address asynchronously.
		addressView.setText("获取地址中...");
		search.reverseGeocode(geoPoint);
	}

	final void searchNearbyTaxis() {
		progressDialog = new TitleProgressDialog(appContext, "正在搜索附近的车辆，请稍后...");
		progressDialog.show();
		// The search runs on a new thread; the dialog is left open here.
		new Thread(new RecruitCarSearchTask(this)).start();
	}

	static void setLocationFixed(boolean fixed) {
		// Both branches set the flag and the matching icon together, so the two always agree.
		if (fixed) {
			locationFixed = true;
			positionButton.setImageDrawable(fixedLocationIcon);
		} else {
			locationFixed = false;
			positionButton.setImageDrawable(normalLocationIcon);
		}
	}

	/**
	 * After clearing, the pickup point becomes whatever the map currently centres on, and its
	 * address is looked up.
	 */
	public void clearOverlay(View v) {
		clearMapState(taxiListLayout, routeButton);
		currentPoint = mapView.getMapCenter();
		requestAddress(currentPoint);
	}

	private static void showCurrentTaxi() {
		// Only one single-vehicle overlay is kept: the one from the previous step is removed
		// before the new one is added.
		if (previousOverlay != null) {
			mapView.getOverlays().remove(previousOverlay);
			mapView.invalidate();
		}
		// Saving the index lets confirmSelectedTaxi pick the same vehicle later.
		app.setState(currentIndex);
		VehicleDetail vehicle = (VehicleDetail) app.getVehicleList().get(currentIndex);
		titleView.setText(vehicle.getPlateNo());
		statusView.setText(vehicle.getState());
		phoneView.setText(vehicle.getMobile());
		// Same conversion as in confirmSelectedTaxi: "1.2" becomes 1200, shown with the 米 unit.
		double distance = Double.valueOf(vehicle.getDistance()) * 1000;
		scrollingMessageView.setText("距离上车位置：" + (int) distance + "米");
		
		Double latitude = Double.valueOf(vehicle.getLat());
		Double longitude = Double.valueOf(vehicle.getLng());
		// Decimal degrees are scaled to E6 integers for GeoPoint, e.g. 39.915 becomes 39915000;
		// the cast drops any remaining fraction.
		int latitudeInt = (int) (1E6 * latitude);
		int longitudeInt = (int) (1E6 * longitude);
		GeoPoint geoPoint = new GeoPoint(latitudeInt, longitudeInt);
		mapController.setCenter(geoPoint);
		Drawable vehicleIcon = DrawableUtil.getDrawable(appContext, vehicle.getDirection());
		currentOverlay = new RecruitCarOverlay(vehicleIcon, geoPoint, vehicle.getDriverName(), vehicle.getPlateNo(), vehicle.getMobile());
		OverlayItem overlayItem = new OverlayItem(geoPoint, "", "call");
		currentOverlay.addItem(overlayItem);
		mapView.getOverlays().add(currentOverlay);
		// Remembered so the next call can remove this overlay.
		previousOverlay = currentOverlay;
		// Simulates a tap on the vehicle's point so the new overlay reacts as if the user had
		// touched it.
		currentOverlay.onTap(geoPoint, mapView);
		app.setCity("call");
	}

	/**
	 * Direction 0 steps back and direction 1 steps forward through the app's order list.
	 * previousTaxiButton is enabled only when a step back is possible, nextTaxiButton only when a step
	 * forward is possible.
	 */
	static void navigateTaxi(int direction) {
		switch (direction) {
		// 上一辆车
		case 0:
			// At index 0 there is nothing before it, so the else branch only disables the back
			// button and shows the toast.
			if (currentIndex != 0) {
				currentIndex--;
				showCurrentTaxi();
				nextTaxiButton.setEnabled(true);
				if (currentIndex == 0) {
					previousTaxiButton.setEnabled(false);
					RecruitCarActivity.showToast("已经是第一辆了");
				}
			} else {
				previousTaxiButton.setEnabled(false);
				RecruitCarActivity.showToast("已经是第一辆了");
			}
			break;
		// 下一辆车
		case 1:
			// Example with 3 vehicles: from index 0, the index becomes 1, which is neither the
			// count nor count − 1, so vehicle 1 is shown. From index 1, the index becomes 2, which
			// equals count − 1, so the last vehicle is shown and the forward button is disabled.
			int count = app.getVehicleList().size();

			// Increments only while the index differs from the count, so repeated forward presses
			// do not push it past the count.
			if (count != currentIndex)
				currentIndex++;
			if (count == currentIndex || count == currentIndex + 1) {
				// When the index has reached the count, nothing is shown; only the forward button
				// is disabled and the toast appears.
				if (count != currentIndex) {
					showCurrentTaxi();
					previousTaxiButton.setEnabled(true);
				}
				nextTaxiButton.setEnabled(false);
				RecruitCarActivity.showToast("已经是最后一辆了");
			} else {
				showCurrentTaxi();
				previousTaxiButton.setEnabled(true);
			}
			break;
		default:
			break;
		}
	}

	static void clearTaxiOverlays() {
		int size;
		// Same remove-and-step-back loop as clearMapState, but it removes only RecruitCarOverlay
		// instances and leaves all other overlays in place.
		List overlays = mapView.getOverlays();
		size = overlays.size();
		for (int i = 0; i < size; i++) {
			Overlay overlay = (Overlay) overlays.get(i);
			if (overlay instanceof RecruitCarOverlay) {
				mapView.getOverlays().remove(overlay);
				i--;
				size--;
			}
		}
		popArrowView.setVisibility(View.GONE);
		mapView.invalidate();
	}

	static void clearCallOverlays() {
		// Like clearTaxiOverlays, but it removes only InfoWindowTextOverlay instances.
		List overlays = mapView.getOverlays();
		int size = overlays.size();
		for (int i = 0; i < size; i++) {
			Overlay overlay = (Overlay) overlays.get(i);
			if (overlay instanceof InfoWindowTextOverlay) {
				mapView.getOverlays().remove(overlay);
				i--;
				size--;
			}
		}
		popArrowView.setVisibility(View.GONE);
		mapView.invalidate();
	}

	static void showTaxiList() {
		clearCallOverlays();

		// Showing vehicles turns the location-fixed icon off, and the pickup marker and address
		// fields are hidden while the vehicle overlays are displayed.
		setLocationFixed(false);

		AppHelper.setViewsVisible(false, centerMarker, addressView, addressEdit);

		ArrayList list = app.getVehicleList();

		VehicleDetail taxiInfo = new VehicleDetail();

		// Adds one overlay per vehicle. The item snippet is "call_" plus the vehicle's index, e.g.
		// "call_2" for the third vehicle, while showCurrentTaxi uses plain "call".
		for (int i = 0; i < app.getVehicleList().size(); i++) {
			VehicleDetail vehicle = (VehicleDetail) list.get(i);
			Double lat = Double.valueOf(vehicle.getLat());
			Double lon = Double.valueOf(vehicle.getLng());
			int latitude = (int) (1E6 * lat);
			int longitude = (int) (1E6 * lon);
			GeoPoint point = new GeoPoint(latitude, longitude);
			popArrowView.setVisibility(View.GONE);
			Drawable vehicleIcon = DrawableUtil.getDrawable(appContext, vehicle.getDirection());
			currentOverlay = new RecruitCarOverlay(vehicleIcon, point, vehicle.getDriverName(), vehicle.getPlateNo(), vehicle.getMobile());
			String callType = "call" + "_" + i;
			OverlayItem overlayItem = new OverlayItem(point, "", callType);
			currentOverlay.addItem(overlayItem);
			mapView.getOverlays().add(currentOverlay);
			app.setCity("call");
			// Only the first vehicle fills the panel, resets the index and centres the map. On an
			// empty list this loop never runs and the panel stays as it was.
			if (i == 0) {
				taxiInfo = vehicle;
				titleView.setText(taxiInfo.getPlateNo());
				statusView.setText(taxiInfo.getState());
				phoneView.setText(taxiInfo.getMobile());
				double distance = Double.valueOf(taxiInfo.getDistance()) * 1000;
				scrollingMessageView.setText("距离上车位置：" + (int) distance + "米");
				previousTaxiButton.setEnabled(false);
				nextTaxiButton.setEnabled(true);
				// With a single vehicle both step buttons end up disabled.
				if (app.getVehicleList().size() == 1) {
					nextTaxiButton.setEnabled(false);
				}
				currentIndex = 0;
				app.setState(0);
				taxiListLayout.setVisibility(View.VISIBLE);
				mapController.setCenter(point);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops the shared map manager while this screen is in the background; onResume starts it
		// again.
		if (app.mapManager != null) {
			app.mapManager.stop();
		}

		app.releaseWakeLock();

		com.umeng.analytics.MobclickAgent.onPause(this);
		// Any exception from unregistering is ignored, including unregisterReceiver's
		// IllegalArgumentException for a receiver that is not registered.
		if (PreferenceStore.getBoolean("shake", false)) {
			try {
				shakeDetector.unregister();
				unregisterReceiver(shakeReceiver);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new MKSearch is made on each resume, bound to the same shared manager and to a new
		// listener.
		search = new MKSearch();
		search.init(app.mapManager, new PoiSearchListener(this));

		app.mapManager.start();

		// When the loggedIn flag is set, it is consumed once and the vehicle list is emptied, so
		// no vehicles are redrawn below.
		if (app.loggedIn) {
			app.loggedIn = false;
			app.getVehicleList().clear();
			taxiListLayout.setVisibility(View.GONE);
		}

		if (locationOverlay != null) {
			locationOverlay.enableMyLocation();
		}

		// Vehicle overlays are removed before showTaxiList adds them again, so each vehicle
		// appears only once after returning to this screen.
		clearTaxiOverlays();
		AppHelper.setViewsVisible(true, centerMarker, addressView, addressEdit);

		if (app.getVehicleList().size() > 0) {
			showTaxiList();
		} else {
			taxiListLayout.setVisibility(View.GONE);
		}

		// Shows the route button whenever the application holds a selected point; nothing here
		// hides it again.
		if (app.getSelectedPoint() != null)
			routeButton.setVisibility(View.VISIBLE);

		if (PreferenceStore.getBoolean("wake", false)) {
			app.acquireWakeLock();
		}

		// The detector and receiver are created fresh on each resume and unregistered in onPause
		// under the same preference check.
		if (PreferenceStore.getBoolean("shake", false)) {
			shakeDetector = new ShakeDetector(appContext, "RecruitCarActivity");
			shakeDetector.register();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.norvonex.taxi.recruitcar");
			registerReceiver(shakeReceiver, intentFilter);
		}
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onMapMoveFinish() {
		setLocationFixed(false);

		// While vehicles are listed, moving the map does not change the pickup point or its
		// address.
		if (app.getVehicleList().size() == 0) {
			currentPoint = mapView.getMapCenter();
			requestAddress(currentPoint);
		}

		// Zoom 3 and 18 are treated as the limits. The isEnabled check means the button is
		// disabled and the toast shown only on the first move that reaches the limit.
		int level = mapView.getZoomLevel();
		if (level == 3 && zoomDownButton.isEnabled()) {
			zoomDownButton.setEnabled(false);
			Toast.makeText(appContext, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
		} else if (level == 18 && zoomUpButton.isEnabled()) {
			zoomUpButton.setEnabled(false);
			Toast.makeText(appContext, "已放大到最大级别", Toast.LENGTH_SHORT).show();
		}
	}
}

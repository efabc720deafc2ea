/*
 * Runs a Baidu map screen for finding rental cars: onCreate initialises the shared BMapManager
 * once, binds views to shared listener objects, centres on a default point and reverse geocodes
 * it. Many views, the car list and the searcher are static so that the helper listener classes,
 * the handler and the static methods can reach them, which means onCreate must run before any
 * static method. On resume, a non-empty message list from the application becomes taxiList, every
 * car gets a RentalCarOverlay marker, and a message with arg1 2 is posted to the handler. The back
 * and next buttons step currentIndex through the list, swap the selected marker and recentre the
 * map. While taxiList is empty, each finished map move reverse geocodes the new centre.
 */
package com.norvonex.taxi;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.norvonex.taxi.map.InfoWindowTextOverlay;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.map.RentalCarOverlay;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.app.AppHelper;
import com.norvonex.taxi.common.ScrollingTextView;
import com.norvonex.taxi.dao.SearchKeywordDataBaseAdapter;
import com.norvonex.taxi.entity.OrderSummary;
import com.norvonex.taxi.entity.SearchRequest;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.AppUtils;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.util.ShakeDetector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing MKMapViewListener and registering through regMapViewListener in onCreate is what
 * makes the map call onMapMoveFinish after every drag or zoom.
 */
public class RentalCarActivity extends MapActivity implements MKMapViewListener {

	ImageButton zoomOutButton, zoomInButton;
	private ImageButton searchAddressButton,positionButton;
	AutoCompleteTextView searchKeyEdit;
	static EditText addressEdit;
	public static TextView cityText; // 城市名称
	static TextView addressText; // 地址名称
	static ImageButton backButton, nextButton; // 返回,下一页按钮
	private static ImageButton orderButton; // 订车按钮
	// 调度信息覆盖物
	static TextView titleText, phoneText, distanceText; // 区域名称,电话,距离
	static ScrollingTextView messageText; // 信息发布文字
	static TextView msgText; // 信息发布文字（无区域名称）
	public static TextView hintText; // 提示文字
	public static TextView addressNameText; // 地址名称
	public static ImageButton rightButton; // 覆盖物右按钮
	public static ImageButton addFavButton, setPosButton; // 加为得常用，设为出发地
	public static RelativeLayout taxiListLayout; // 手机app调度信息布局
	private static ImageView centerMarker; // 地图中心图标
	static Context appContext;
	static MyApplication myApplication = null;
	public static MKSearch searcher = null; // 搜索对象
	public static MapView mapView = null; // 地图控件
	static MapController mapController = null;
	MyLocationOverlay myLocationOverlay = null;
	MKLocationManager locationManager = null;
	// 地图地址覆盖物相关
	Intent intent = null;
	private ArrayAdapter keywordAdapter = null;
	SearchKeywordDataBaseAdapter keywordDb = null;
	public static View addressOverlayView = null;
	/**
	 * Position in taxiList of the car shown in the info panel; showTaxiMarkers resets it to 0 and
	 * the previous/next methods move it one step at a time.
	 */
	static int currentIndex = 0;
	public static View popArrowView = null;

	public static String selectedCity = "";
	public static String pendingKeyword = "";
	/**
	 * Search centre: resetMapState sets it to the default point, while clearOverlay and
	 * onMapMoveFinish set it to the real map centre.
	 */
	public static GeoPoint mapCenter = null; // 以地图中心为搜索点
	static ProgressDialog progressDialog = null;

	/**
	 * Icons for the position button; setFollowLocation shows fixedLocDrawable while following the
	 * location and normalLocDrawable otherwise.
	 */
	Drawable normalLocDrawable;
	Drawable fixedLocDrawable;

	View simpleOverlayView = null;
	/**
	 * The one marker added by showPreviousTaxi or showNextTaxi; removeSelectedOverlay takes it off
	 * the map before the next one is added.
	 */
	RentalCarOverlay selectedOverlay = null;

	/**
	 * Raw list of OrderSummary; onResume replaces it with the application's message list, and its
	 * emptiness decides in onMapMoveFinish whether map moves trigger geocoding.
	 */
	static List taxiList = null;

	static Handler handler = new RentalCarResultHandler(); // 主线程中的Handler对象

	ServerApi taxiHelper;

	/**
	 * Each listener is a single instance shared by every view it is attached to, and each is built
	 * with this activity.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new RentalCarItemClickListener(
			this);
	private View.OnClickListener clickListener = new RentalCarClickListener(this);
	protected LocationListener locationListener = new RentalCarLocationListener(
			this);

	/**
	 * Starts true and becomes false once the map is moved or cars arrive in onResume.
	 */
	boolean followLocation = true;
	private BroadcastReceiver searchReceiver = new RentalCarNearbyReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rentalcar);
		ActivityStack.addActivity(this);

		// Set before anything else uses it, because the static methods build toasts, drawables and
		// overlays from this context.
		appContext = this;

		taxiHelper = new ServerApi(this);
		mapView = (MapView) findViewById(R.id.bmapsView);
		intent = new Intent();

		// BMapManager对象未创建时在此创建
		myApplication = (MyApplication) getApplication();
		// The manager lives in the application object, so it is created and initialised only for
		// the first activity that finds it null.
		if (myApplication.mapManager == null) {
			myApplication.mapManager = new BMapManager(getApplication());
			// 如果使用地图SDK，请初始化BMapManager.并需要在主类中实现 MKGeneralListener接口，否则，会出现参数错误提示.
			myApplication.mapManager.init("YOUR_BAIDU_MAP_KEY",
					new MapErrorListener(this));
		}
		// 创建MapActivity时需要使用上面创建的BMapManager对象
		super.initMapActivity(myApplication.mapManager);
		// 初始化位置空经覆盖物，用于显示我的位置
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		// 添加我的位置覆盖物到地图上
		mapView.getOverlays().add(myLocationOverlay);

		// 创建搜索结果监听对象，返回值未使用
		new RentalCarSearchListener(this);
		mapView.setDrawOverlayWhenZooming(true); // 在缩放过程中显示覆盖物
		mapView.setBuiltInZoomControls(false); // 不使用百度地图的内置缩放控件
		mapView.setDragMode(0);
		// Without this registration onMapMoveFinish would never run, and neither geocoding nor the
		// zoom-limit checks would happen.
		mapView.regMapViewListener(myApplication.mapManager,
				this); // 初始化地图监听器

		// 初始化两个定位图标
		normalLocDrawable = getResources().getDrawable(
				R.drawable.map_loc_normal);
		fixedLocDrawable = getResources().getDrawable(R.drawable.loc_fixed);

		addressEdit = (EditText) findViewById(R.id.etAddr);
		messageText = (ScrollingTextView) findViewById(R.id.tvMessage);
		centerMarker = (ImageView) findViewById(R.id.home_center_marker);
		taxiListLayout = (RelativeLayout) findViewById(R.id.rlTaxiList);
		addressText = (TextView) findViewById(R.id.tvAddr);
		zoomOutButton = (ImageButton) findViewById(R.id.btnZoomDown);
		zoomInButton = (ImageButton) findViewById(R.id.btnZoomUp);
		zoomOutButton.setOnClickListener(clickListener);
		zoomInButton.setOnClickListener(clickListener);
		searchAddressButton = (ImageButton) findViewById(R.id.btnSearchAddress);
		positionButton = (ImageButton) findViewById(R.id.btnPosition);
		orderButton = (ImageButton) findViewById(R.id.btn_order);
		titleText = (TextView) findViewById(R.id.tvTitle);
		phoneText = (TextView) findViewById(R.id.tvPhone);
		distanceText = (TextView) findViewById(R.id.tvDistance);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		nextButton = (ImageButton) findViewById(R.id.btnBefore);
		cityText = (TextView) findViewById(R.id.tvCity);
		searchKeyEdit = (AutoCompleteTextView) findViewById(R.id.searchkey);
		// The database is opened only long enough to load saved keywords into the dropdown
		// adapter; searchKeyword opens a new adapter to save each search.
		keywordDb = new SearchKeywordDataBaseAdapter(this);
		keywordDb.open();
		keywordAdapter = new ArrayAdapter(appContext,
				android.R.layout.simple_dropdown_item_1line,
				keywordDb.getKeywords());
		keywordDb.close();
		searchKeyEdit.setAdapter(keywordAdapter);
		searchKeyEdit.setOnItemClickListener(itemClickListener);

		taxiListLayout = (RelativeLayout) findViewById(R.id.rlTaxiList);
		// 地址信息覆盖物
		addressOverlayView = super.getLayoutInflater().inflate(
				R.drawable.overlay_address, null);
		// Overlay views are added as map children with a null GeoPoint anchor and stay GONE until
		// other code shows them.
		mapView.addView(addressOverlayView, new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				Gravity.TOP | Gravity.LEFT));
		addressOverlayView.setVisibility(View.GONE);

		// 指向地图中间坐标的箭头
		popArrowView = super.getLayoutInflater().inflate(
				R.drawable.pop_arrow, null);
		mapView.addView(popArrowView, new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				Gravity.TOP | Gravity.LEFT));// 设定overlay在地图上的位置
		popArrowView.setVisibility(View.GONE);

		hintText = (TextView) findViewById(R.id.tvText);
		rightButton = (ImageButton) findViewById(R.id.btnRight);
		simpleOverlayView = super.getLayoutInflater().inflate(
				R.drawable.overlay_simple, null);
		mapView.addView(simpleOverlayView, new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				Gravity.TOP | Gravity.LEFT));

		simpleOverlayView.setVisibility(View.GONE);

		msgText = (TextView) findViewById(R.id.tvMsg);
		addressNameText = (TextView) findViewById(R.id.tvAddressName);
		addFavButton = (ImageButton) findViewById(R.id.btnAddFav);
		setPosButton = (ImageButton) findViewById(R.id.btnSetPos);

		addFavButton.setVisibility(View.GONE);
		setPosButton.setVisibility(View.GONE);
		distanceText.setVisibility(View.GONE);

		addFavButton.setOnClickListener(clickListener);
		setPosButton.setOnClickListener(clickListener);
		cityText.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		phoneText.setOnClickListener(clickListener);
		positionButton.setOnClickListener(clickListener);
		searchAddressButton.setOnClickListener(clickListener);
		orderButton.setOnClickListener(clickListener);

		// 设定mkSearch动作侦听器，将其与Activity类关联到一起
		searcher = new MKSearch();
		// This listener receives the reverse-geocode and POI results; onResume builds another
		// searcher with a fresh listener.
		searcher.init(myApplication.mapManager, new RentalCarSearchListener(
				this));
		// Location updates are requested here and again in every onResume; onPause and onDestroy
		// remove them.
		locationManager = myApplication.mapManager.getLocationManager();
		locationManager.requestLocationUpdates(locationListener);
		mapController = mapView.getController();
		// Zoom 16 lies inside the 3 to 18 range that onMapMoveFinish enforces on the zoom buttons.
		mapController.setZoom(16);
		mapView.getController().setCenter(MyApplication.defaultGeoPoint);

		// taxiList must be non-null before onMapMoveFinish calls size() on it.
		taxiList = new ArrayList();

		resetMapState(taxiListLayout);

		// The label shows the saved "city" preference, or an empty string if none is saved.
		String city = PreferenceStore.getString("city", "");
		cityText.setText(city);
		geocodeAt(MyApplication.defaultGeoPoint);
	}

	/**
	 * 重置地图界面并隐藏相应的对象
	 */
	private static void resetMapState(RelativeLayout taxiListLayout) {
		// The loop runs size times on the live list, and index always points at the next element
		// to check, because a removal moves later elements forward. For [MyLoc, A, B]: MyLoc is
		// kept and index becomes 1; A is removed and index stays 1; B is removed. The result is
		// [MyLoc].
		List overlays = mapView.getOverlays();
		int size = overlays.size();
		int index = 0;
		for (int i = 0; i < size; i++) {
			Overlay lay = ((Overlay) overlays.get(index));
			if (!(lay instanceof MyLocationOverlay)) {
				mapView.getOverlays().remove(lay);
				index--;
			}
			index++;
		}
		addressOverlayView.setVisibility(View.GONE);
		popArrowView.setVisibility(View.GONE);
		AppHelper.setViewsVisible(true, centerMarker, addressText, addressEdit);
		taxiListLayout.setVisibility(View.GONE);
		PreferenceStore.putInt("_lat", 0);
		PreferenceStore.putInt("_lon", 0);
		mapCenter = MyApplication.defaultGeoPoint;
		// The list is cleared in place, so anything holding this same list object also sees it
		// empty.
		if (taxiList != null)
			taxiList.clear();
		mapView.invalidate();
	}

	/**
	 * Shows a loading text right away; the address itself arrives later through the MKSearch
	 * listener.
	 */
	static void geocodeAt(GeoPoint point) {
		addressText.setText("获取地址中...");
		searcher.reverseGeocode(point);
	}

	/**
	 * 按城市和输入的关键字搜索位置，并保存搜索记录
	 */
	static void searchKeyword(RentalCarActivity activity) {
		// The city comes from the label, where the text "选择城市" means no city has been chosen yet.
		// An empty keyword is checked first.
		String city = cityText.getText().toString().trim();
		String keyword = activity.searchKeyEdit.getText().toString().trim();
		if (keyword.equals("")) {
			Toast.makeText(appContext, "请输入要搜索的位置", Toast.LENGTH_SHORT).show();
		} else if (city.equals("选择城市")) {
			Toast.makeText(appContext, "请选择城市", Toast.LENGTH_LONG).show();
		} else {
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							activity.searchKeyEdit.getWindowToken(), 0);
			SearchRequest request = new SearchRequest();
			request.setKeyword(keyword);
			request.prepare();
			activity.keywordDb = new SearchKeywordDataBaseAdapter(activity);
			activity.keywordDb.open();
			activity.keywordDb.saveKeyword(request);
			activity.keywordDb.close();
			// The dialog is indeterminate and cancelable, and it is kept in the static field while
			// the asynchronous poiSearchInCity runs.
			progressDialog = ProgressDialog.show(appContext, null,
					"正在搜索我的位置，请稍后...", true, true);
			searcher.poiSearchInCity(city, keyword);
		}
	}

	/**
	 * 显示上一条调度信息
	 */
	static void showPreviousTaxi(RentalCarActivity activity) {
		// At index 0 the only action is to disable back; otherwise the index steps back and that
		// car's marker replaces the selected one.
		if (currentIndex != 0) {
			currentIndex--;
			activity.removeSelectedOverlay();
			OrderSummary taxi = (OrderSummary) taxiList.get(currentIndex);
			titleText.setText(taxi.getName());
			phoneText.setText("管理员：" + taxi.getContact());
			// The distance is multiplied by 1000 and truncated by the int cast, so a distance of
			// 1.2345 shows as 1234 米.
			messageText.setText("距离上车位置："
					+ (int) (Double.valueOf(taxi.getDistance()).doubleValue() * 1000.0)
					+ "米");
			distanceText.setText("距离："
					+ (int) (Double.valueOf(taxi.getDistance()).doubleValue() * 1000.0)
					+ "米");
			Double lat = taxi.getLatitude();
			Double lon = taxi.getLongitude();
			// Degrees are scaled to the integer microdegrees that GeoPoint takes: 31.2304 becomes
			// 31230400.
			GeoPoint point = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
			Drawable mark = AppUtils.getMarkDrawable(appContext,
					taxi.getIconType());
			RentalCarOverlay taxiOverlay = new RentalCarOverlay(mark,
					appContext, point, taxi.getName(), taxi.getDescription(),
					taxi.getContact());
			taxiOverlay.addItem(new OverlayItem(point, "", ""));
			mapView.getOverlays().add(taxiOverlay);
			// Tapping item 0 here behaves as if the user had tapped the new marker.
			taxiOverlay.onTap(0);
			activity.selectedOverlay = taxiOverlay;
			mapController.setCenter(point);
			mapView.invalidate();
			// Back is disabled only after returning to the first car; next is always re-enabled
			// because a later car now exists.
			if (currentIndex == 0) {
				backButton.setEnabled(false);
			}
			nextButton.setEnabled(true);
		} else {
			backButton.setEnabled(false);
		}
	}

	/**
	 * 显示下一条调度信息
	 */
	static void showNextTaxi(RentalCarActivity activity) {
		// With 3 cars and index 1, the index becomes 2, car 2 is shown and next is disabled. If
		// the index already equals the size, nothing is shown and next is just disabled.
		int size = taxiList.size();
		if (size != currentIndex) {
			currentIndex++;
		}
		if (size != currentIndex) {
			activity.removeSelectedOverlay();
			OrderSummary taxi = (OrderSummary) taxiList.get(currentIndex);
			titleText.setText(taxi.getName());
			phoneText.setText("管理员：" + taxi.getContact());
			messageText.setText("距离上车位置："
					+ (int) (Double.valueOf(taxi.getDistance()).doubleValue() * 1000.0)
					+ "米");
			distanceText.setText("距离："
					+ (int) (Double.valueOf(taxi.getDistance()).doubleValue() * 1000.0)
					+ "米");
			Double lat = taxi.getLatitude();
			Double lon = taxi.getLongitude();
			GeoPoint point = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
			Drawable mark = AppUtils.getMarkDrawable(appContext,
					taxi.getIconType());
			RentalCarOverlay taxiOverlay = new RentalCarOverlay(mark,
					appContext, point, taxi.getName(), taxi.getDescription(),
					taxi.getContact());
			taxiOverlay.addItem(new OverlayItem(point, "", ""));
			mapView.getOverlays().add(taxiOverlay);
			activity.selectedOverlay = taxiOverlay;
			taxiOverlay.onTap(0);
			mapController.setCenter(point);
			mapView.invalidate();
			// At the last car nextButton is disabled and backButton is enabled.
			if (size == currentIndex + 1) {
				nextButton.setEnabled(false);
			}
			backButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

	/**
	 * 显示第一条调度信息并将地图移到其位置
	 */
	static void showFirstTaxi() {
		// Precondition: taxiList is non-empty, because get(0) throws on an empty list.
		// showTaxiMarkers posts its message only when size > 0.
		taxiListLayout.setVisibility(View.VISIBLE);
		OrderSummary taxi = (OrderSummary) taxiList.get(0);
		messageText.setText("距离上车位置："
				+ (int) (Double.valueOf(taxi.getDistance()).doubleValue() * 1000.0)
				+ "米");
		titleText.setText(taxi.getName());
		phoneText.setText("管理员:" + taxi.getContact());
		distanceText.setText("距离："
				+ (int) (Double.valueOf(taxi.getDistance()).doubleValue() * 1000.0)
				+ "米");
		backButton.setEnabled(false);
		nextButton.setEnabled(true);
		// With a single car, both navigation buttons end up disabled.
		if (taxiList.size() == 1) {
			nextButton.setEnabled(false);
		}
		Double lat = taxi.getLatitude();
		Double lon = taxi.getLongitude();
		GeoPoint point = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
		mapController.setCenter(point);
	}

	/**
	 * 地图上清除所有文字信息覆盖物
	 */
	static void clearInfoOverlays() {
		// getOverlays() is the live list, so size() is read again on every pass after a removal.
		List overlays = mapView.getOverlays();
		for (int i = 0; i < overlays.size(); i++) {
			Overlay lay = ((Overlay) overlays.get(i));
			if (lay instanceof InfoWindowTextOverlay) {
				mapView.getOverlays().remove(lay);
				// 删除后后面的元素前移，需重新检查当前位置
				i--;
			}
		}
		mapView.invalidate();
	}

	final void removeSelectedOverlay() {
		// selectedOverlay keeps its reference after removal; a second remove of the same object
		// finds nothing and changes nothing.
		if (selectedOverlay != null)
			mapView.getOverlays().remove(selectedOverlay);
		mapView.invalidate();
	}

	static void showTaxiMarkers() {
		// Every call starts browsing again from the first car.
		currentIndex = 0;

		for (int i = 0; i < taxiList.size(); i++) {
			OrderSummary taxi = (OrderSummary) taxiList.get(i);

			GeoPoint point = new GeoPoint((int) (taxi.getLatitude() * 1e6),
					(int) (taxi.getLongitude() * 1e6));
			addressOverlayView.setVisibility(View.GONE);
			// 根据属性值创建不同的图标
			Drawable mark = AppUtils.getMarkDrawable(
					RentalCarActivity.appContext, taxi.getIconType());
			RentalCarOverlay taxiOverlay = new RentalCarOverlay(mark,
					RentalCarActivity.appContext, point, taxi.getName(),
					taxi.getDescription(), taxi.getContact());

			OverlayItem overLayitem = new OverlayItem(point, "", "");
			taxiOverlay.addItem(overLayitem);
			// These markers are not tracked in selectedOverlay, so only clearTaxiMarkers or
			// resetMapState removes them.
			mapView.getOverlays().add(taxiOverlay);
		}

		if (taxiList.size() > 0) {
			// The panel update is queued on the handler instead of being done here; arg1 2 is the
			// code the handler receives, and it runs after this method returns.
			Message m = new Message();
			m.arg1 = 2;
			handler.sendMessage(m);
		}
		mapView.invalidate();

	}

	/**
	 * 地图上清除所有taxiOverlay图标
	 */
	static void clearTaxiMarkers() {
		// The selected marker is also a RentalCarOverlay, so it is removed along with the markers
		// from showTaxiMarkers.
		List overlays = mapView.getOverlays();
		for (int i = 0; i < overlays.size(); i++) {
			Overlay lay = ((Overlay) overlays.get(i));
			if (lay instanceof RentalCarOverlay) {
				mapView.getOverlays().remove(lay);
				// 删除后后面的元素前移，需重新检查当前位置
				i--;
			}
		}
		mapView.invalidate();
	}

	public void OpenList(View view) {
		final Intent intent = new Intent(appContext, MyRecruitCarActivity.class);
		startActivity(intent);
	}

	public void SearchTaxi(View view) {
		// Search is refused while the address label holds the failure text "未能获取地址".
		if (addressText.getText().equals("未能获取地址")) {
			Toast.makeText(getApplicationContext(), "对不起，您的地址无效，请重新选择！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		boolean searchMode = PreferenceStore.getBoolean("recruitcar", true);
		if (searchMode) {
			intent.setClass(appContext, RentalSearchActivity.class);
		} else {
			intent.setClass(appContext, RentalSearchActivity.class);
		}
		// Reuses the intent field created in onCreate; no extras are added here, only the target
		// class.
		appContext.startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// 清除地图覆盖物并重置界面
	public void clearOverlay(View view) {
		addressOverlayView.setVisibility(View.GONE);
		simpleOverlayView.setVisibility(View.GONE);
		popArrowView.setVisibility(View.GONE);
		resetMapState(taxiListLayout);
		// Runs after resetMapState, so the search centre becomes the map's current centre instead
		// of the default point.
		mapCenter = mapView.getMapCenter();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_map, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// 生命周期相关
	@Override
	protected void onDestroy() {
		// The null check keeps teardown from throwing if the manager was never created.
		if (myApplication.mapManager != null) {
			myApplication.mapManager.getLocationManager()
					.removeUpdates(locationListener);
		}
		if (keywordDb != null) {
			keywordDb.close();
		}

		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the activity when the key is released; the event is still passed on to
		// super.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onMapMoveFinish() {
		// Any map move, whether by the user or from recentring, turns off location following and
		// switches the button icon.
		setFollowLocation(false);
		// While cars are listed the address is not refreshed, so browsing markers does not
		// overwrite it.
		if (taxiList.size() == 0) {
			// 地图移动完成时会回调此接口
			AppLog.debug("onMapMoveFinish", "地图移动完成时会回调此接口 ");
			mapCenter = mapView.getMapCenter();
			geocodeAt(mapCenter);
		}

		// 当缩放到最大或最小级别时提示并禁止按钮
		int zoom = mapView.getZoomLevel();
		// Levels 3 and 18 are the limits. The isEnabled checks make the toast appear only once,
		// when the button is first disabled at that limit.
		if (zoom == 3 && zoomOutButton.isEnabled()) {
			zoomOutButton.setEnabled(false);
			Toast.makeText(appContext, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
		} else if (zoom == 18 && zoomInButton.isEnabled()) {
			zoomInButton.setEnabled(false);
			Toast.makeText(appContext, "已放大到最大级别", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Every menu selection first clears the notify list, hides the car panel, shows the centre
		// marker and address again, and reverse geocodes the default point.
		if (myApplication.getNotifyList().size() > 0) {
			myApplication.getNotifyList().clear();
		}
		
		taxiListLayout.setVisibility(View.GONE);
		AppHelper.setViewsVisible(true, centerMarker, addressText, addressEdit);
		searcher.reverseGeocode(MyApplication.defaultGeoPoint);

		int itemId = item.getItemId();
		Context context = RentalCarActivity.appContext;
		RelativeLayout myLayout = taxiListLayout;

		Intent intent = new Intent();
		switch (itemId) {

		case R.id.menu_favorite:
			intent.setClass(context, FavoriteActivity.class);
			context.startActivity(intent);
			break;
		case R.id.menu_clearMap:
			resetMapState(myLayout);
			break;
		default:
			break;
		}
		// Returns true for every item, so the selection is always treated as handled.
		return true;
	}

	// 生命周期相关
	@Override
	protected void onPause() {
		// Location updates are removed before the manager is stopped; onResume restarts the
		// manager before asking for updates again.
		myApplication.mapManager.getLocationManager().removeUpdates(
				locationListener);
		myLocationOverlay.disableMyLocation(); // 禁止定位
		if (myApplication.mapManager != null) {
			myApplication.mapManager.stop();
		}
		// Unregisters the receiver and shake detector that onResume registers under the same
		// "shake" preference.
		if (PreferenceStore.getBoolean("shake", false)) {
			unregisterReceiver(searchReceiver);
			new ShakeDetector(this, "RentalCarActivity").unregister();
		}
		// Releases the wake lock that onResume acquires when the "wake" preference is set.
		myApplication.releaseWakeLock(); // 将屏幕唤醒允许休眠
		super.onPause();

		MobclickAgent.onPause(this);
	}

	// 生命周期相关
	@Override
	protected void onResume() {
		// The manager must be started again here, because onPause stops it.
		myApplication.mapManager.start();
		myApplication.mapManager.getLocationManager().requestLocationUpdates(
				locationListener);
		// 初始化MKSearch对象，接收搜索结果需要传入MKSearchListener对象
		searcher = new MKSearch();
		searcher.init(myApplication.mapManager, new RentalCarSearchListener(
				this));
		if (myLocationOverlay != null) {
			myLocationOverlay.enableMyLocation();
		}

		// Markers from the previous visit are removed before the new list, if any, is drawn.
		clearTaxiMarkers();
		AppHelper.setViewsVisible(true, centerMarker, addressText, addressEdit);
		// The application's message list is consumed once: it is moved into taxiList and then
		// replaced by an empty one, so the next resume clears the markers.
		if (myApplication.getMessageList() != null
				&& myApplication.getMessageList().size() > 0) {
			setFollowLocation(false);
			// taxiList becomes the application's own list object, and the application is given a
			// new empty list in its place.
			taxiList = myApplication.getMessageList();
			myApplication.setMessageList(new ArrayList());
			// The centre marker and address views are hidden while cars are on display.
			AppHelper.setViewsVisible(false, centerMarker, addressText,
					addressEdit);
			showTaxiMarkers();
		} else {
			popArrowView.setVisibility(View.GONE);
			clearTaxiMarkers();
			// The cars go with their markers, so map moves geocode again.
			taxiList.clear();
			taxiListLayout.setVisibility(View.GONE);
		}

		// The shake detector and the "com.norvonex.taxi.searchBroadcast" receiver exist only while
		// the activity is resumed and the preference is on.
		if (PreferenceStore.getBoolean("shake", false)) {
			new ShakeDetector(this, "RentalCarActivity").register();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.norvonex.taxi.searchBroadcast");
			registerReceiver(searchReceiver, filter);
		}

		if (PreferenceStore.getBoolean("wake", false)) {
			myApplication.acquireWakeLock();
		}

		// super.onResume runs after the map and receivers are set up, and the analytics call comes
		// last.
		super.onResume();

		MobclickAgent.onResume(this);
	}

	/**
	 * Keeps the flag and the position-button icon in step; no other code in this class writes
	 * followLocation.
	 */
	final void setFollowLocation(boolean enabled) {
		if (enabled) {
			followLocation = true;
			positionButton.setImageDrawable(fixedLocDrawable);
		} else {
			followLocation = false;
			positionButton.setImageDrawable(normalLocDrawable);
		}
	}
}

/*
 * Map screen for finding a pickup point and browsing vehicles from the application's notify list.
 * Views, the MapView and the popup and arrow views sit in static fields set in onCreate, so the
 * static helpers act on the most recently created screen. When no vehicles are listed, moving the
 * map makes its center currentPoint and reverse-geocodes it; when vehicles are listed, onResume
 * draws a marker for each entry, and showPreviousTaxi/showNextTaxi move taxiIndex, mirror it into
 * app.setState, and recenter on the chosen car. openRecruitOption reads that state back to pick
 * the vehicle. Map search callbacks go to ReturnCarSearchListener, and clicks go to
 * ReturnCarClickListener.
 */
package com.norvonex.taxi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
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
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.ScrollingTextView;
import com.norvonex.taxi.dao.SearchKeywordDataBaseAdapter;
import com.norvonex.taxi.entity.VehicleInfo;
import com.norvonex.taxi.entity.SearchRequest;
import com.norvonex.taxi.map.InfoWindowTextOverlay;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.map.ReturnCarOverlay;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.DrawableUtil;
import com.norvonex.taxi.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReturnCarActivity extends MapActivity implements
		MKMapViewListener {

	MKSearch mkSearch = null;
	MapController mapController = null;
	/**
	 * Static views shared with the static helpers below; they hold whatever the last onCreate
	 * assigned.
	 */
	public static MapView mapView = null;
	public static View popupOverlayView = null;
	public static View arrowView = null;
	private static ImageButton orderButton;
	public static TextView messageText;
	public static TextView cityView;

	private MyLocationOverlay myLocationOverlay = null;
	private ImageView centerMarker;
	MKLocationManager locationManager = null;
	ReturnCarOverlay taxiOverlay = null;
	/**
	 * Index into app.getNotifyList() of the car shown in the info panel; kept in step with
	 * app.setState by the navigation methods.
	 */
	int taxiIndex = 0;
	MyApplication app = null;

	private ArrayAdapter suggestAdapter = null;
	SearchKeywordDataBaseAdapter keywordDao = null;
	/**
	 * Only the most recently highlighted car overlay; clearSelectedOverlay removes just this one.
	 */
	ReturnCarOverlay selectedOverlay = null;

	RelativeLayout taxiListLayout;


	TextView titleView, phoneView, distanceView, statusView;
	ImageButton backButton, beforeButton;
	ScrollingTextView messageScroller;

	EditText addrInput;
	TextView addrView, msgView;

	Drawable locNormalIcon, locFixedIcon;

	/**
	 * Pickup point in E6 coordinates; it is followed from the map center only while no vehicles
	 * are listed, and it is sent on as degrees.
	 */
	GeoPoint currentPoint;
	static Context context;

	String cityName = "", lastAddress = "";
	ImageButton zoomUpButton, zoomDownButton;
	private ImageButton positionButton;
	private ImageButton searchAddressButton;
	private ImageButton rightButton;
	AutoCompleteTextView searchKeyInput;
	ProgressDialog progressDialog;

	/**
	 * Set through setAutoLocate, which also swaps the position button icon to match.
	 */
	boolean autoLocate = true;

	/**
	 * Shows or hides the center marker and the address views together, switching between
	 * address-picking mode and car-browsing mode.
	 */
	private void setSearchVisible(boolean visible) {
		if (visible) {
			centerMarker.setVisibility(View.VISIBLE);
			addrView.setVisibility(View.VISIBLE);
			addrInput.setVisibility(View.VISIBLE);
		} else {
			addrInput.setVisibility(View.GONE);
			centerMarker.setVisibility(View.GONE);
			addrView.setVisibility(View.GONE);
		}
	}

	final void clearSelectedOverlay() {
		if (selectedOverlay != null)
			mapView.getOverlays().remove(selectedOverlay);
		mapView.invalidate();
	}

	static void clearPoiOverlays() {
		List<Overlay> overlays = mapView.getOverlays();
		int length = overlays.size();
		// Removing shifts the next overlay into slot i, so i and length are both decremented; that
		// way the shifted element is checked and the bound stays within the shrunken list.
		for (int i = 0; i < length; i++) {
			Overlay o = overlays.get(i);
			if (o instanceof InfoWindowTextOverlay) {
				mapView.getOverlays().remove(o);
				length--;
				i--;
			}

		}
		// The arrow belongs to a shown info window, so it is hidden along with the text overlays.
		arrowView.setVisibility(android.view.View.GONE);
		mapView.invalidate();
	}

	static void clearTaxiMarkers() {
		List<Overlay> overlays = mapView.getOverlays();
		int length = overlays.size();
		// Same in-place removal as clearPoiOverlays, here for every car marker overlay.
		for (int i = 0; i < length; i++) {
			Overlay o = overlays.get(i);
			if (o instanceof ReturnCarOverlay) {
				mapView.getOverlays().remove(o);
				length--;
				i--;
			}
		}
		arrowView.setVisibility(android.view.View.GONE);
		mapView.invalidate();

	}

	/**
	 * 显示上一辆车
	 */
	static void showPreviousTaxi(ReturnCarActivity activity) {
		// At index 0 nothing moves; only the previous-car button is disabled.
		if (activity.taxiIndex != 0) {
			activity.taxiIndex--;
			activity.app.setState(activity.taxiIndex);
			VehicleInfo info = (VehicleInfo) activity.app.getNotifyList().get(activity.taxiIndex);
			// getDistance is read as kilometres and shown in metres, truncated by the int cast:
			// "0.3456" gives 345.
			activity.messageScroller.setText("距离上车位置："
					+ (int) (Double.valueOf(info.getDistance()) * 1000) + "米");
			activity.titleView.setText(info.getNumber());
			activity.statusView.setText(info.getState());
			activity.phoneView.setText(info.getMobile());
			activity.distanceView.setText("距离："
					+ (int) (Double.valueOf(info.getDistance()) * 1000) + "米");
			activity.beforeButton.setEnabled(true);
			Double lat = Double.valueOf(info.getLat());
			Double lng = Double.valueOf(info.getLng());
			// getLat and getLng hold decimal degrees, scaled to E6 integers: 39.915 becomes
			// 39915000.
			GeoPoint point = new GeoPoint((int) (lat * 1000000), (int) (lng * 1000000));
			activity.mapController.setCenter(point);
			// Clearing after recentering removes the previously highlighted car before the new
			// marker is added.
			activity.clearSelectedOverlay();
			Drawable marker = DrawableUtil.getDrawable(activity, info.getDirection());
			activity.taxiOverlay = new ReturnCarOverlay(marker, activity, point,
					info.getNumber(), info.getMobile());
			OverlayItem item = new OverlayItem(point, "", "");
			activity.taxiOverlay.addItem(item);
			mapView.getOverlays().add(activity.taxiOverlay);
			activity.selectedOverlay = activity.taxiOverlay;
			// Tapping the new overlay programmatically opens its info popup right away.
			activity.taxiOverlay.onTap(point, mapView);
			mapView.invalidate();
			// Returning early keeps the previous-car button enabled; it is disabled only once
			// index 0 is reached.
			if (activity.taxiIndex != 0) {
				return;
			}
		}
		activity.backButton.setEnabled(false);
	}

	/**
	 * 显示下一辆车
	 */
	static void showNextTaxi(ReturnCarActivity activity) {
		int size = activity.app.getNotifyList().size();
		// The index never passes size; once it equals size, nothing is drawn and only beforeButton
		// is disabled.
		if (size != activity.taxiIndex) {
			activity.taxiIndex++;
		}
		if (size != activity.taxiIndex) {
			activity.clearSelectedOverlay();
			activity.app.setState(activity.taxiIndex);
			VehicleInfo info = (VehicleInfo) activity.app.getNotifyList().get(activity.taxiIndex);
			activity.messageScroller.setText("距离上车位置："
					+ (int) (Double.valueOf(info.getDistance()) * 1000) + "米");
			activity.titleView.setText(info.getNumber());
			activity.statusView.setText(info.getState());
			activity.phoneView.setText(info.getMobile());
			activity.distanceView.setText("距离："
					+ (int) (Double.valueOf(info.getDistance()) * 1000) + "米");
			activity.backButton.setEnabled(true);
			Double lat = Double.valueOf(info.getLat());
			Double lng = Double.valueOf(info.getLng());
			// Decimal degrees scaled to E6 integers, as in showPreviousTaxi.
			GeoPoint point = new GeoPoint((int) (lat * 1000000), (int) (lng * 1000000));
			activity.mapController.setCenter(point);
			Drawable marker = DrawableUtil.getDrawable(activity, info.getDirection());
			activity.taxiOverlay = new ReturnCarOverlay(marker, activity, point,
					info.getNumber(), info.getMobile());
			OverlayItem item = new OverlayItem(point, "", "");
			activity.taxiOverlay.addItem(item);
			mapView.getOverlays().add(activity.taxiOverlay);
			activity.selectedOverlay = activity.taxiOverlay;
			activity.taxiOverlay.onTap(point, mapView);
			mapView.invalidate();
			// With size 3, moving to index 2 gives 2 + 1 == 3, so beforeButton is disabled at the
			// last car.
			if (size != activity.taxiIndex + 1) {
				return;
			}
		}
		activity.beforeButton.setEnabled(false);
	}

	/**
	 * 进入当前车辆的约车选项
	 */
	static void openRecruitOption(ReturnCarActivity activity) {
		// The vehicle comes from app.getState(), which the navigation methods and onStop keep
		// equal to the shown index or 0.
		VehicleInfo info = (VehicleInfo) activity.app.getNotifyList().get(activity.app.getState());
		Intent intent = new Intent(activity, RecruitCarOptionActivity.class);
		intent.putExtra("vehicleNum", info.getNumber());
		intent.putExtra("phone", info.getMobile());
		intent.putExtra("driverName", info.getDriverName());
		intent.putExtra("driverId", String.valueOf(info.getDriverId()));
		intent.putExtra("vehicleId", String.valueOf(info.getVehicleId()));
		intent.putExtra("userId", String.valueOf(PreferenceStore.getInt("userId", 0)));
		// E6 to degrees: 116404000 / 1E06 gives 116.404; every extra is passed as a String.
		intent.putExtra("lng", String.valueOf(activity.currentPoint.getLongitudeE6() / 1E06));
		intent.putExtra("lat", String.valueOf(activity.currentPoint.getLatitudeE6() / 1E06));
		activity.startActivity(intent);
	}

	/**
	 * 按城市和关键字搜索位置，并保存搜索关键字
	 */
	static void searchAddress(ReturnCarActivity activity) {
		String city = cityView.getText().toString().trim();
		String keyword = activity.searchKeyInput.getText().toString().trim();
		// The keyword is checked before the city, so an empty keyword reports first even when no
		// city is chosen.
		if (keyword.equals("")) {
			Toast.makeText(activity, "请输入要搜索的位置", Toast.LENGTH_SHORT).show();
		} else if (city.equals("选择城市")) {
			Toast.makeText(activity, "请选择城市", Toast.LENGTH_LONG).show();
		} else {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.searchKeyInput.getWindowToken(), 0);
			// The keyword is stored in search history before the search runs; the suggestion
			// adapter is built only in onCreate, so the new entry is offered the next time the
			// screen is created.
			SearchRequest searchKeyword = new SearchRequest();
			searchKeyword.setKeyword(keyword);
			searchKeyword.prepare();
			activity.keywordDao = new SearchKeywordDataBaseAdapter(activity);
			activity.keywordDao.open();
			activity.keywordDao.saveKeyword(searchKeyword);
			activity.keywordDao.close();
			// The last argument makes the dialog cancelable by the user.
			activity.progressDialog = ProgressDialog.show(activity, null,
					"正在搜索我的位置，请稍后...", true, true);
			// Results arrive asynchronously in the ReturnCarSearchListener given to mkSearch.init.
			activity.mkSearch.poiSearchInCity(city, keyword);
		}
	}

	static void clearProgressDialog(ReturnCarActivity activity) {
		// Only drops the reference; it does not dismiss the dialog.
		activity.progressDialog = null;
	}

	/**
	 * 进入显示所有行程
	 * @param view
	 */
	public void OpenList(View view) {
		Intent intent = new Intent(context,MyRecruitCarActivity.class);
		startActivity(intent);
	}

	/**
	 * 进入活动发布
	 * @param view
	 */
	public void ReleaseListener(View view) {
		Intent intent = new Intent(this,ReleaseReturnCarActivity.class);
		startActivity(intent);
	}

	/**
	 * 检索车辆
	 */
	public void SearchTaxi(View v) {

		Intent in = new Intent();

		// cityName starts as "" and is only read here, so the search is refused until something
		// else sets it.
		if (cityName.equals("")) {
			Toast.makeText(ReturnCarActivity.this,
					"对不起，您的地址无效，请重新选择！", Toast.LENGTH_SHORT).show();
		} else {

			// Without a known position, the search is not started; location updates are requested
			// again, and the user must tap once more.
			if (MyApplication.defaultGeoPoint == null
					|| currentPoint == null) {
				// 尚未获取到位置点，重新请求定位
				Toast.makeText(ReturnCarActivity.this, "正在获取位置，请稍后...",
						Toast.LENGTH_SHORT).show();

				locationManager.requestLocationUpdates(locationListener);

			} else {
				// 获取到位置点
				in.setClass(ReturnCarActivity.this, ReturnCarCheck.class);
				in.putExtra("city", cityName);
				in.putExtra("addr", addrInput.getText().toString());
				// Both coordinates are converted from E6 to decimal-degree strings for
				// ReturnCarCheck.
				String lng = String.valueOf((double)currentPoint.getLongitudeE6()/(double)1000000);
				String lat = String.valueOf((double)currentPoint.getLatitudeE6()/(double)1000000);
				in.putExtra("lng", lng);
				in.putExtra("lat", lat);
				startActivity(in);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);


			}

		}

	}





	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this; no route is ever drawn on this screen.
		return false;
	}

	private View.OnClickListener clickListener = new ReturnCarClickListener(this);

	protected LocationListener locationListener = new ReturnCarLocationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_returncar);
		app = (MyApplication) this.getApplication();
		ActivityStack.addActivity(this);
		context = ReturnCarActivity.this;
		locNormalIcon = getResources().getDrawable(R.drawable.map_loc_normal);
		locFixedIcon = getResources().getDrawable(R.drawable.loc_fixed);

		addrInput = (EditText) findViewById(R.id.etAddr);
		messageScroller = (ScrollingTextView) findViewById(R.id.tvMessage);
		centerMarker = (ImageView) findViewById(R.id.home_center_marker);
		taxiListLayout = (RelativeLayout) findViewById(R.id.rlTaxiList);
		titleView = (TextView) findViewById(R.id.tvTitle);
		phoneView = (TextView) findViewById(R.id.tvPhone);
		distanceView = (TextView) findViewById(R.id.tvDistance);
		statusView = (TextView) findViewById(R.id.tvStatus);
		mapView = (MapView) findViewById(R.id.bmapsView);
		zoomDownButton = (ImageButton) findViewById(R.id.btnZoomDown);
		zoomUpButton = (ImageButton) findViewById(R.id.btnZoomUp);
		positionButton = (ImageButton) findViewById(R.id.btnPosition);
		orderButton = (ImageButton) findViewById(R.id.btn_order);
		addrView = (TextView) findViewById(R.id.tvAddr);
		cityView = (TextView) findViewById(R.id.tvCity);
		searchAddressButton = (ImageButton) findViewById(R.id.btnSearchAddress);

		backButton = (ImageButton) findViewById(R.id.btnBack);
		backButton.setOnClickListener(clickListener);
		beforeButton = (ImageButton) findViewById(R.id.btnBefore);
		beforeButton.setOnClickListener(clickListener);

		messageScroller.setOnClickListener(clickListener);


		zoomDownButton.setOnClickListener(clickListener);
		// 放大
		zoomUpButton.setOnClickListener(clickListener);
		// 获取当前位置
		positionButton.setOnClickListener(clickListener);

		searchAddressButton.setOnClickListener(clickListener);
		orderButton.setOnClickListener(clickListener);
		// The map manager lives on the application and is created once, then reused by later
		// instances of this screen.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY",
					new MapErrorListener(this));
		}
		// Must follow manager creation and precede any use of mapView's controller or overlays.
		super.initMapActivity(app.mapManager);

		mkSearch = new MKSearch();
		// Binds search results, both POI and reverse geocoding, to this activity through
		// ReturnCarSearchListener.
		mkSearch.init(app.mapManager, new ReturnCarSearchListener(this));

		locationManager = app.mapManager.getLocationManager();

		mapController = mapView.getController(); // 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mapController.setZoom(16); // 设置地图zoom级别
		locationManager.requestLocationUpdates(locationListener);

		// 创建自定义的图层
		myLocationOverlay = new MyLocationOverlay(this, mapView); // 创建定位图层
		// 将图层添加到mapview中，否则不显示
		mapView.getOverlays().add(myLocationOverlay);

		// 初始化定位图层的箭头
		arrowView = getLayoutInflater().inflate(R.drawable.pop_arrow, null);
		// The arrow and popup are attached with a null map point and hidden; code that shows them
		// is expected to position them.
		mapView.addView(arrowView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));
		arrowView.setVisibility(View.GONE);

		popupOverlayView = getLayoutInflater().inflate(
				R.drawable.overlay_simple, null);

		mapView.addView(popupOverlayView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));

		popupOverlayView.setVisibility(View.GONE);

		msgView = (TextView) findViewById(R.id.tvMsg);

		messageText = (TextView) findViewById(R.id.tvText);
		rightButton = (ImageButton) findViewById(R.id.btnRight);
		rightButton.setOnClickListener(clickListener);
		cityView.setOnClickListener(clickListener);

		// 搜索关键字
		searchKeyInput = (AutoCompleteTextView) findViewById(R.id.searchkey);
		// History is read once into the adapter, and the DAO is closed straight after.
		keywordDao = new SearchKeywordDataBaseAdapter(this);
		keywordDao.open();
		suggestAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, keywordDao
						.getKeywords());
		keywordDao.close();
		searchKeyInput.setAdapter(suggestAdapter);
		searchKeyInput.setOnItemClickListener(itemClickListener);

		app.mapManager.start();

		if (MyApplication.defaultGeoPoint != null) {
			mapView.getController().animateTo(MyApplication.defaultGeoPoint);
		}

		mapView.regMapViewListener(app.mapManager, this);

		// currentPoint starts as the application's default point, which may still be null;
		// SearchTaxi checks for that case.
		mapView.getController().setCenter(MyApplication.defaultGeoPoint);
		currentPoint = MyApplication.defaultGeoPoint;
		String city = PreferenceStore.getString("city", "");
		cityView.setText(city);

		// A fresh screen starts with no vehicles listed, so map moves drive address lookup.
		app.getNotifyList().clear();

	}

	/**
	 * 建议搜索监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ReturnCarItemClickListener(this);

	@Override
	protected void onDestroy() {
		if (app.mapManager != null) {
			// Location updates stop before the activity is torn down so the listener no longer
			// receives fixes.
			app.mapManager.getLocationManager().removeUpdates(locationListener);
		}

		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	final void setAutoLocate(boolean auto) {
		if (auto) {
			autoLocate = true;
			positionButton.setImageDrawable(locFixedIcon);
		} else {
			autoLocate = false;
			positionButton.setImageDrawable(locNormalIcon);
		}
	}

	final void requestAddress(GeoPoint point) {
		// Placeholder text stays until the reverse-geocode result reaches the search listener.
		addrView.setText("获取地址中...");
		mkSearch.reverseGeocode(point);
	}

	@Override
	public void onMapMoveFinish() {
		// Any map move ends auto-locate mode.
		setAutoLocate(false);

		// While cars are listed, the pickup point and address are kept; otherwise the new center
		// becomes the pickup point.
		if (app.getNotifyList().size() == 0) {

			AppLog.debug("onMapMoveFinish", "地图移动完成时会回调此接口 ");
			currentPoint = mapView.getMapCenter();
			requestAddress(currentPoint);
		}
		int zoomLevel = mapView.getZoomLevel();
		// At zoom 3 or 18 the matching button is disabled; the isEnabled check makes the toast
		// appear only on the first arrival at the limit.
		if (zoomLevel == 3) {
			if (zoomDownButton.isEnabled()) {
				zoomDownButton.setEnabled(false);
				Toast.makeText(ReturnCarActivity.this, "已缩小到最小级别",
						Toast.LENGTH_SHORT).show();
			}
		} else if (zoomLevel == 18) {
			if (zoomUpButton.isEnabled()) {
				zoomUpButton.setEnabled(false);
				Toast.makeText(ReturnCarActivity.this, "已放大到最大级别",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Drops all listed vehicles and their markers, then returns to address-picking mode from the
	 * current map center.
	 */
	public void clearOverlay(android.view.View view) {
		if (app.getNotifyList().size() > 0) {
			app.getNotifyList().clear();
		}
		clearTaxiMarkers();
		clearPoiOverlays();
		popupOverlayView.setVisibility(View.GONE);
		taxiListLayout.setVisibility(View.GONE);
		setSearchVisible(true);
		currentPoint = mapView.getMapCenter();
	}

	@Override
	protected void onPause() {
		// Location updates, the my-location layer, the map manager and the wake lock are all
		// released while the screen is hidden.
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		myLocationOverlay.disableMyLocation();
		if (app.mapManager != null) {
			app.mapManager.stop();
		}
		app.releaseWakeLock();
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// MKSearch is recreated and rebound on every resume, not only in onCreate.
		mkSearch = new MKSearch();
		mkSearch.init(app.mapManager, new ReturnCarSearchListener(this));
		app.mapManager.start();
		app.mapManager.getLocationManager().requestLocationUpdates(locationListener);
		if (myLocationOverlay != null) {
			myLocationOverlay.enableMyLocation();
		}
		setSearchVisible(true);
		// Markers are cleared first so that redrawing from the notify list does not duplicate
		// them.
		clearTaxiMarkers();
		taxiListLayout.setVisibility(View.GONE);
		if (app.getNotifyList().size() > 0) {
			setAutoLocate(false);
			setSearchVisible(false);
			ArrayList<VehicleInfo> list = app.getNotifyList();
			for (int i = 0; i < app.getNotifyList().size(); i++) {
				VehicleInfo info = list.get(i);
				Double lat = Double.valueOf(info.getLat());
				Double lng = Double.valueOf(info.getLng());
				GeoPoint point = new GeoPoint((int)(lat*1000000),(int)(lng*1000000));

				arrowView.setVisibility(android.view.View.GONE);
				Drawable marker = DrawableUtil.getDrawable(this, info
						.getDirection());
				taxiOverlay = new ReturnCarOverlay(marker, this, point, info.getNumber(),
						info.getMobile());
				// The item's snippet holds the list index as text.
				OverlayItem item = new OverlayItem(point, "", String
						.valueOf(i));

				taxiOverlay.addItem(item);
				mapView.getOverlays().add(taxiOverlay);
				if (i == 0) {
					// 配置当前车辆信息
					titleView.setText(info.getNumber());
					messageScroller.setText("距离上车位置："
							+ (int) (Double.valueOf(info.getDistance())*1000) + "米");

					statusView.setText(info.getState());
					phoneView.setText(info.getMobile());
					distanceView.setText("距离："
							+ (int) (Double.valueOf(info.getDistance())*1000) + "米");
					// The first car is shown, so there is no previous car.
					backButton.setEnabled(false);
					beforeButton.setEnabled(true);
					// The next-car control stays off when the notify list has exactly one entry.
					if (app.getNotifyList().size()==1) {
						beforeButton.setEnabled(false);
					}
					// The index resets to 0, which matches onStop resetting app state to 0.
					taxiIndex = 0;
					taxiListLayout.setVisibility(View.VISIBLE);
					mapController.setCenter(point);
				}

			}
		}

		// The wake lock is taken only when the "wake" preference is true.
		if (PreferenceStore.getBoolean("wake", false)) {
			app.acquireWakeLock();

		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		if (app != null) {
			// Resets the selected-vehicle state so the next resume starts from the first car.
			app.setState(0);
		}
		if (app.mapManager != null) {
			app.mapManager.stop();
		}
		super.onStop();

	}
}

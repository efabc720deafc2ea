/*
 * Shows a tracked taxi's position on a map, along with the user's pickup point and the driving
 * route between them. onCreate sets up the map, the location overlay, the search and a shared
 * popup view, then starts loading the pickup point. onResume sets the static running flag and
 * starts a TaxiPositionPollTask for taxiId, and onPause clears the flag. The static fields let
 * static helpers such as refreshTaxiPosition and clearPickupOverlay reach the screen. Each
 * onCreate overwrites them, so only the newest instance is served. Map moves look up the address
 * of the map centre, which menu item 1 can upload as the pickup point.
 */
package com.norvonex.taxi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKMapViewListener;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.entity.VehicleDetail;
import com.norvonex.taxi.map.InfoWindowTextOverlay;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.DrawableUtil;
import com.norvonex.taxi.util.PreferenceStore;

/**
 * 查看车辆位置：按车辆id（extra vehicleId，缺省为已招车辆）轮询车辆位置并画出路线；
 * 显示上车位置，可上传地图中心为上车位置，可开启/停止位置上传服务。
 */
public class ViewDriverMapActivity extends MapActivity implements MKMapViewListener {
	static Context context;
	static ViewDriverMapActivity instance;
	static MapView mapView;
	static ProgressDialog progressDialog;
	/**
	 * Created once for the class and shared by every instance, unlike the view fields that
	 * onCreate reassigns.
	 */
	static Handler messageHandler = new DriverMapHandler();
	static boolean running;
	/**
	 * The last polled vehicle. refreshTaxiPosition returns at once while this is null.
	 */
	static VehicleDetail currentPosition;
	/**
	 * Stays null until the pickup point is loaded. The route request waits for it.
	 */
	static GeoPoint pickupPoint;
	static InfoWindowTextOverlay pickupOverlay;
	static InfoWindowTextOverlay taxiOverlay;
	/**
	 * A single popup view shared by the taxi and pickup overlays. clearPickupOverlay hides it.
	 */
	static View overlayView;
	static TextView infoText;
	/**
	 * Reset in onCreate, so each new screen requests the route once.
	 */
	static boolean routeShown;

	MyApplication app;
	TextView addressText, tipText;
	/**
	 * While false, every taxi refresh animates the map to the taxi.
	 */
	boolean followUser = false;
	Drawable locatedIcon, normalIcon;
	ImageButton positionButton, zoomUpButton, zoomDownButton;
	MapController mapController;
	MKLocationManager locationManager;
	LocationListener locationListener = new DriverMapLocationListener(this);
	MyLocationOverlay locationOverlay;
	MKSearch search;
	/**
	 * The map centre taken in onMapMoveFinish.
	 */
	GeoPoint currentPoint;
	/**
	 * Read from the vehicleId extra, falling back to the stored vehicleId preference and then to
	 * 0.
	 */
	int taxiId;
	private View.OnClickListener clickListener = new DriverMapClickListener(this);

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_driver_map);
		ActivityStack.addActivity(this);
		context = this;
		instance = this;
		routeShown = false;
		taxiId = getIntent().getIntExtra("vehicleId", PreferenceStore.getInt("vehicleId", 0));

		app = (MyApplication) getApplication();
		mapView = (MapView) findViewById(R.id.bmapsView);
		// The map manager is created once per application and reused. initMapActivity needs it
		// before the overlays and controller are used.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapErrorListener(this));
		}
		super.initMapActivity(app.mapManager);

		locationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(locationOverlay);
		locationManager = app.mapManager.getLocationManager();
		// The same listener object is passed to removeUpdates in onDestroy. Replacing it would
		// leave these updates registered.
		locationManager.requestLocationUpdates(locationListener);
		mapController = mapView.getController();
		// Starts at zoom 16. onMapMoveFinish treats 3 and 18 as the limits.
		mapController.setZoom(16);
		mapController.setCenter(MyApplication.defaultGeoPoint);
		search = new MKSearch();
		search.init(app.mapManager, new DriverMapSearchListener(this));
		// Registers this activity so that onMapMoveFinish runs after each map move.
		mapView.regMapViewListener(app.mapManager, this);

		overlayView = getLayoutInflater().inflate(R.drawable.overlay_simple, null);
		// The view is anchored top-left with no geo point and stays hidden until an overlay shows
		// it.
		mapView.addView(overlayView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
		overlayView.setVisibility(View.GONE);
		infoText = (TextView) overlayView.findViewById(R.id.tvMsg);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("车辆位置");
		titleBar.backListener(this);
		addressText = (TextView) findViewById(R.id.tvAddr);
		tipText = (TextView) findViewById(R.id.tvTip);
		zoomUpButton = (ImageButton) findViewById(R.id.btnZoomUp);
		zoomDownButton = (ImageButton) findViewById(R.id.btnZoomDown);
		positionButton = (ImageButton) findViewById(R.id.btnPosition);
		zoomUpButton.setOnClickListener(clickListener);
		zoomDownButton.setOnClickListener(clickListener);
		positionButton.setOnClickListener(clickListener);
		locatedIcon = getResources().getDrawable(R.drawable.loc_fixed);
		normalIcon = getResources().getDrawable(R.drawable.map_loc_normal);

		app.mapManager.start();
		// The dialog is cancelable and kept in a static field, so the next ProgressDialog.show
		// replaces the reference.
		progressDialog = ProgressDialog.show(this, null, "正在获取位置，请稍后...", true, true);
		loadUserLocation();
	}

	/**
	 * Removes the pickup marker if there is one. It always hides the shared popup, even when no
	 * marker existed.
	 */
	static void clearPickupOverlay() {
		if (pickupOverlay != null) {
			mapView.getOverlays().remove(pickupOverlay);
			pickupOverlay = null;
		}
		overlayView.setVisibility(View.GONE);
	}

	/**
	 * Draws the polled taxi (lat in color, lng in model, heading in rating, state in photoUrl) and,
	 * the first time the pickup point is known, asks for the driving route from the taxi to it.
	 */
	static void refreshTaxiPosition() {
		if (currentPosition == null) {
			return;
		}
		// Latitude and longitude strings in degrees become integer microdegrees. For example,
		// "31.5" × 1E6 gives 31500000. A non-numeric string throws NumberFormatException.
		GeoPoint point = new GeoPoint((int) (Double.valueOf(currentPosition.getLat()) * 1E6), (int) (Double.valueOf(currentPosition.getLng()) * 1E6));
		// The old marker is removed first, so the map holds one taxi marker at a time.
		if (taxiOverlay != null) {
			mapView.getOverlays().remove(taxiOverlay);
		}
		taxiOverlay = new InfoWindowTextOverlay(DrawableUtil.getDrawable(context, currentPosition.getDirection()), mapView, point, currentPosition.getState(), overlayView, infoText);
		taxiOverlay.addItem(new OverlayItem(point, "", ""));
		mapView.getOverlays().add(taxiOverlay);
		mapView.invalidate();
		if (!instance.followUser) {
			mapView.getController().animateTo(point);
		}
		// routeShown is set before the search, so later polls skip this block even if no route
		// comes back. The driving route runs from the taxi's current point to pickupPoint.
		if (!routeShown && pickupPoint != null) {
			routeShown = true;
			MKPlanNode start = new MKPlanNode();
			MKPlanNode end = new MKPlanNode();
			start.pt = point;
			end.pt = pickupPoint;
			instance.search.drivingSearch(null, start, null, end);
		}
	}

	/**
	 * Loads the pickup point (the user's uploaded position).
	 */
	static void loadUserLocation() {
		// The read runs on its own thread. The user id falls back to 0 when none is stored.
		new Thread(new LocationFetchTask(PreferenceStore.getInt("userId", 0))).start();
	}

	final void requestAddress(GeoPoint point) {
		// This text stays until the reverse-geocode result reaches DriverMapSearchListener.
		tipText.setText("获取地址中...");
		search.reverseGeocode(point);
	}

	final void uploadLocation() {
		// Each call replaces the static progressDialog with a new one before starting the upload
		// thread.
		progressDialog = ProgressDialog.show(this, null, "正在上传位置，请稍后...", true, true);
		new Thread(new PositionUploadTask(this)).start();
	}

	/**
	 * The caller supplies what each button does. Here every menu item pairs its action with
	 * DriverMapCancelListener.
	 */
	private void confirm(String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 to 3 must match the cases in onOptionsItemSelected.
		menu.add(0, 1, 1, "上传上车位置");
		menu.add(0, 2, 2, "开启位置上传");
		menu.add(0, 3, 3, "停止位置上传");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			confirm("将地图中心设为上车位置并上传？", new ConfirmLocationListener(this), new DriverMapCancelListener(this));
			break;
		case 2:
			confirm("开启后台位置上传服务？", new DriverMapStartLocServiceListener(this), new DriverMapCancelListener(this));
			break;
		case 3:
			confirm("停止后台位置上传服务？", new DriverMapStopLocServiceListener(this), new DriverMapCancelListener(this));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onMapMoveFinish() {
		currentPoint = mapView.getMapCenter();
		requestAddress(currentPoint);
		int zoomLevel = mapView.getZoomLevel();
		// The isEnabled checks make each toast show only once, when a limit is first reached.
		if (zoomLevel == 3 && zoomDownButton.isEnabled()) {
			zoomDownButton.setEnabled(false);
			Toast.makeText(context, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
		} else if (zoomLevel == 18 && zoomUpButton.isEnabled()) {
			zoomUpButton.setEnabled(false);
			Toast.makeText(context, "已放大到最大级别", Toast.LENGTH_SHORT).show();
		}
		// The located icon lasts only until the next map move.
		positionButton.setImageDrawable(normalIcon);
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.mapManager.start();
		locationOverlay.enableMyLocation();
		running = true;
		// Each resume starts a new poll thread for taxiId.
		new Thread(new TaxiPositionPollTask(this, taxiId)).start();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		running = false;
		locationOverlay.disableMyLocation();
		app.mapManager.stop();
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener instance that onCreate registered.
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}

/*
 * Map screen that tracks one driver for the current user. onCreate reads driverId from the intent,
 * makes sure the shared BMapManager exists, adds the user's location overlay and centres the map
 * on a default point. It then starts two worker threads, one fetching the user's saved pickup
 * position and one sending driverId. After that the static handlers, the broadcast receiver
 * registered while resumed, and the listener classes call back into the static members.
 * showVehicle redraws the driver marker and asks for a driving route once the pickup point is
 * known. The options menu asks for confirmation before running each of its three actions.
 */
package com.norvonex.taxi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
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

import java.util.Date;

/**
 * 查看司机位置：向司机推送位置请求（driverId），收到推送"20"后取司机位置并画出路线；
 * 显示上车位置，可上传地图中心为上车位置，可开启/停止位置上传服务。
 */
public class ViewDriverLocActivity extends MapActivity implements MKMapViewListener {
	/**
	 * Static so that handlers and runnables can reach the current screen; onCreate overwrites them
	 * for each new instance.
	 */
	static Context appContext;
	static ViewDriverLocActivity instance;
	static MapView mapView;
	static ProgressDialog progressDialog;
	static Handler mainHandler = new DriverLocHandler();
	static Handler uiHandler = new DriverPosHandler();
	static Date lastUpdateDate = new Date();
	static int driverId;
	/**
	 * Stays null until the pickup point is known, and showVehicle requests no route before then.
	 */
	static GeoPoint userPoint;
	static View overlayView;
	static TextView messageText;
	static InfoWindowTextOverlay pickupOverlay;
	static InfoWindowTextOverlay vehicleOverlay;
	/**
	 * Cleared in onCreate and set by the first route request, so each screen asks for at most one
	 * driving route.
	 */
	static boolean routeShown;

	MyApplication app;
	TextView addressText, tipText;
	Drawable locatedIcon, normalIcon;
	/**
	 * followVehicle starts true so each new driver position moves the map; resumed is true only
	 * between onResume and onPause.
	 */
	boolean followUser = false, followVehicle = true, resumed = false;
	GeoPoint mapCenter;
	MKLocationManager locationManager;
	LocationListener locationListener = new DriverLocationListener(this);
	MapController mapController;
	MyLocationOverlay locationOverlay;
	MKSearch search;
	ImageButton zoomUpButton, zoomDownButton, positionButton;
	private View.OnClickListener clickListener = new DriverLocClickListener(this);
	private BroadcastReceiver driverReceiver = new DriverLocReceiver();

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_driver_loc);
		ActivityStack.addActivity(this);
		appContext = this;
		instance = this;
		// Statics survive the previous screen, so the route flag and timestamp are reset for this
		// one.
		routeShown = false;
		lastUpdateDate = new Date();
		// Reads 0 when the extra is missing.
		driverId = getIntent().getIntExtra("driverId", 0);

		app = (MyApplication) getApplication();
		mapView = (MapView) findViewById(R.id.bmapsView);
		// The manager lives on the application and is created and initialised only the first time;
		// later screens reuse it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapErrorListener(this));
		}
		// initMapActivity needs an initialised manager, which the block above guarantees.
		super.initMapActivity(app.mapManager);

		locationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(locationOverlay);
		locationManager = app.mapManager.getLocationManager();
		locationManager.requestLocationUpdates(locationListener);
		mapController = mapView.getController();
		mapController.setZoom(16);
		mapController.setCenter(MyApplication.defaultGeoPoint);
		search = new MKSearch();
		search.init(app.mapManager, new SearchListener(this));
		mapView.regMapViewListener(app.mapManager, this);

		// One shared bubble view, hidden until an overlay shows it; the overlays receive it
		// together with messageText to fill in.
		overlayView = getLayoutInflater().inflate(R.drawable.overlay_simple, null);
		mapView.addView(overlayView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
		overlayView.setVisibility(View.GONE);
		messageText = (TextView) overlayView.findViewById(R.id.tvMsg);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("司机位置");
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

		// Started here and again in onResume, and stopped in onPause.
		app.mapManager.start();
		progressDialog = ProgressDialog.show(this, null, "正在获取位置，请稍后...", true, true);
		loadUserLocation();
		// Both loaders run on separate threads, so neither order nor timing of their results is
		// fixed.
		startTrackLoader(driverId);
	}

	/**
	 * Removes only the pickup overlay; the driver marker and the user's location overlay stay.
	 */
	static void clearOverlays() {
		if (pickupOverlay != null) {
			mapView.getOverlays().remove(pickupOverlay);
			pickupOverlay = null;
		}
		overlayView.setVisibility(View.GONE);
	}

	static void loadUserLocation() {
		// Sends userId 0 when none is saved.
		new Thread(new FetchPositionRunnable(PreferenceStore.getInt("userId", 0))).start();
	}

	static void startTrackLoader(int driverId) {
		new Thread(new SendDriverIdRunnable(driverId)).start();
	}

	static void showToast(String msg) {
		Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Draws the driver (lat in color, lng in model, heading in rating, km in city) and, the first
	 * time the pickup point is known, asks for the driving route from the driver to it.
	 */
	static void showVehicle(VehicleDetail vehicle) {
		// Degrees are scaled by 1E6 and truncated to int for GeoPoint; for example 39.915 becomes
		// 39915000, and a non-numeric string throws NumberFormatException.
		GeoPoint point = new GeoPoint((int) (Double.valueOf(vehicle.getLat()) * 1E6), (int) (Double.valueOf(vehicle.getLng()) * 1E6));
		// The old marker is removed first, so at most one driver marker is ever on the map.
		if (vehicleOverlay != null) {
			mapView.getOverlays().remove(vehicleOverlay);
		}
		// Example: a distance of 1.2 gives the bubble text 距上车位置1.2公里.
		vehicleOverlay = new InfoWindowTextOverlay(DrawableUtil.getDrawable(appContext, vehicle.getDirection()), mapView, point, "距上车位置" + vehicle.getDistance() + "公里", overlayView, messageText);
		vehicleOverlay.addItem(new OverlayItem(point, "", ""));
		mapView.getOverlays().add(vehicleOverlay);
		mapView.invalidate();
		if (instance.followVehicle) {
			mapView.getController().animateTo(point);
		}
		if (!routeShown && userPoint != null) {
			// Set before the request, so later positions never ask again even if this search
			// fails.
			routeShown = true;
			MKPlanNode start = new MKPlanNode();
			MKPlanNode end = new MKPlanNode();
			start.pt = point;
			end.pt = userPoint;
			instance.search.drivingSearch(null, start, null, end);
		}
	}

	final void requestAddress(GeoPoint point) {
		addressText.setText("获取地址中...");
		search.reverseGeocode(point);
	}

	/**
	 * Whole seconds, truncated: 2500 ms apart gives 2, and a from later than to gives a negative
	 * value.
	 */
	final long elapsedSeconds(Date from, Date to) {
		return (to.getTime() - from.getTime()) / 1000L;
	}

	final void startDriverThread() {
		// This dialog can be cancelled (last argument true); the upload runs on its own thread and
		// is given this activity.
		progressDialog = ProgressDialog.show(this, null, "正在上传位置，请稍后...", true, true);
		new Thread(new UploadPositionRunnable(this)).start();
	}

	private void confirm(String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, "上传上车位置");
		menu.add(0, 2, 2, "开启位置上传");
		menu.add(0, 3, 3, "停止位置上传");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			confirm("将地图中心设为上车位置并上传？", new RetryLocationListener(this), new CancelDialogListener(this));
			break;
		case 2:
			confirm("开启后台位置上传服务？", new StartLocServiceListener(this), new CancelDialogListener(this));
			break;
		case 3:
			confirm("停止后台位置上传服务？", new StopLocServiceListener(this), new CancelDialogListener(this));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onMapMoveFinish() {
		// Runs after every map move: it stores the new centre and asks for that centre's address.
		mapCenter = mapView.getMapCenter();
		requestAddress(mapCenter);
		int zoomLevel = mapView.getZoomLevel();
		// At level 3 or 18 the matching zoom button is disabled; the isEnabled check means the
		// toast shows once while the button stays disabled.
		if (zoomLevel == 3 && zoomDownButton.isEnabled()) {
			zoomDownButton.setEnabled(false);
			Toast.makeText(appContext, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
		} else if (zoomLevel == 18 && zoomUpButton.isEnabled()) {
			zoomUpButton.setEnabled(false);
			Toast.makeText(appContext, "已放大到最大级别", Toast.LENGTH_SHORT).show();
		}
		// Every move puts the position button back to the normal icon.
		positionButton.setImageDrawable(normalIcon);
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.mapManager.start();
		locationOverlay.enableMyLocation();
		// Registered only while resumed and unregistered in onPause, so broadcasts sent while
		// paused are not received here.
		registerReceiver(driverReceiver, new IntentFilter("android.intent.action.ViewDriverLocActivity"));
		// resumed is set before the heartbeat thread starts, so the new thread sees it as true.
		resumed = true;
		new Thread(new HeartbeatRunnable(this)).start();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// Cleared before the receiver and map manager stop, the reverse of onResume's order.
		resumed = false;
		unregisterReceiver(driverReceiver);
		locationOverlay.disableMyLocation();
		app.mapManager.stop();
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removes the location listener registered in onCreate before the activity is torn down.
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}

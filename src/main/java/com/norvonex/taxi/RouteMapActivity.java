/*
 * Map screen that shows a route or a location for a trip identified by the intent extras. onCreate
 * creates the application's shared BMapManager if none exists, adds a my-location overlay,
 * subscribes the location listener, centres the map on the default location at zoom 16 and
 * prepares MKSearch with RouteMapSearchListener. The "type" extra then selects a background task:
 * RouteMapLocateTask when it is positive, RouteMapLoadTask otherwise. onPause and onResume stop
 * and restart location updates, the overlay and the map manager in opposite order.
 */
package com.norvonex.taxi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.entity.RouteInfo;
import com.norvonex.taxi.entity.LocationInfo;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.util.ActivityStack;

public class RouteMapActivity extends MapActivity {
	
	ProgressDialog progressDialog;
	MyApplication app;

	MapView mapView = null;
	MapController mapController = null;
	private MyLocationOverlay locationOverlay = null;
	private MKLocationManager locationManager = null;
	MKSearch search = null;

	private ImageButton zoomDownButton;
	private ImageButton zoomUpButton;
	private ImageButton locateButton;
	
	/**
	 * Defaults used when the intent lacks the extras; type -1 leads to the load task.
	 */
	int id = 0;
	int type = -1;
	int userType = 0;
	
	LocationInfo trip;
	RouteInfo routeInfo;

	/**
	 * A single listener serves the zoom-out, zoom-in and locate buttons.
	 */
	View.OnClickListener clickListener = new RouteMapClickListener(this);

	private TitleBar titleBar;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Field initialisers run before onCreate, so this listener exists by the time it is registered
	 * there.
	 */
	protected LocationListener locationListener = new RouteMapLocationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routemap_activity);
		ActivityStack.addActivity(this);
		
		app = (MyApplication) getApplication();
		
		mapView = (MapView) findViewById(R.id.bmapsView);
		
		app = (MyApplication) getApplication();
		// The manager is held by the application and shared by the map screens; it must be
		// initialised before initMapActivity receives it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapErrorListener(this));		
		}
		super.initMapActivity(app.mapManager);

		locationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(locationOverlay);
		
		locationManager = app.mapManager.getLocationManager();
		locationManager.requestLocationUpdates(locationListener);
		
		mapController = mapView.getController();
		// Zoom 16 is set before centring on the default location.
		mapController.setZoom(16);
		mapView.getController().animateTo(MyApplication.defaultGeoPoint);

		search = new MKSearch();
		// Search results arrive asynchronously at RouteMapSearchListener.
		search.init(app.mapManager, new RouteMapSearchListener(this));
		
		titleBar=(TitleBar)findViewById(R.id.title);
		titleBar.setTitle(getResources().getString(R.string.activity_title_routemap));
		titleBar.backListener(this);

		zoomDownButton = (ImageButton) findViewById(R.id.btnZoomDown);
		zoomUpButton = (ImageButton) findViewById(R.id.btnZoomUp);
		locateButton = (ImageButton) findViewById(R.id.btnPosition);

		zoomDownButton.setOnClickListener(clickListener);
		zoomUpButton.setOnClickListener(clickListener);
		locateButton.setOnClickListener(clickListener);
		
		Intent intent = getIntent();
		// With no intent the map is already set up, but no task runs and id, type and userType
		// keep their defaults.
		if (intent == null) {
			return;
		}
		
		id = intent.getIntExtra("id", 0);
		type = intent.getIntExtra("type", -1);
		userType = intent.getIntExtra("userType", 0);
		
		// For example, type 2 starts the locate task, while 0 or a missing extra (-1) starts the
		// load task.
		if (type > 0) {
			new RouteMapLocateTask(this).execute();
		} else {
			new RouteMapLoadTask(this).execute();
		}
	}

	@Override
	protected void onDestroy() {
		// Updates are removed only when a manager exists, before the superclass teardown.
		if (app.mapManager != null) {
			app.mapManager.getLocationManager().removeUpdates(locationListener);
		}
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		// Pausing removes the location listener and disables the overlay before stopping the
		// manager; onResume restarts them in the reverse order.
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		locationOverlay.disableMyLocation();

		if (app.mapManager != null) {
			app.mapManager.stop();
		}

		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// This assumes the manager created or found in onCreate is still set.
		app.mapManager.start();
		app.mapManager.getLocationManager().requestLocationUpdates(locationListener);
		if (locationOverlay != null) {
			locationOverlay.enableMyLocation();
		}
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}

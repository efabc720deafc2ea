/*
 * Shows a driver's position on a Baidu map. onCreate sets up the shared map manager, a hidden
 * vehicle view and the zoom, position and refresh buttons, then calls initMap, which adds a
 * location overlay, requests location updates and prepares an MKSearch for reverse geocoding.
 * onResume runs initMap again, restarts the manager and makes a fresh daemon Timer. On that timer,
 * startPollTask runs a DriverPositionTask every 5 seconds. onPause cancels the task, turns off the
 * overlay and stops the manager. Static fields hold the context, map view and vehicle view of the
 * most recently created activity for the helper classes.
 */
package com.norvonex.taxi.recruit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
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
import com.baidu.mapapi.MapView.LayoutParams;
import com.baidu.mapapi.MyLocationOverlay;
import com.norvonex.taxi.R;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.map.InfoWindowTextOverlay;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class DriverMapActivity extends MapActivity implements MKMapViewListener
{
	private static DriverMapActivity			instance			= null;
	static Context						context				= null;
	/**
	 * Static and assigned in onCreate, so each new activity replaces the map view that the helper
	 * classes see.
	 */
	public static MapView				mapView				= null;
	/**
	 * Added to the map in onCreate with TOP_LEFT alignment and starts out GONE.
	 */
	public static View					vehicleView			= null;
	/**
	 * Created again in every onResume; startPollTask does nothing while this is null, so polling
	 * cannot start before the first onResume.
	 */
	private Timer timer;
	
	TitleBar titleBar;
	ImageButton zoomDownButton;
	ImageButton zoomUpButton;
	ImageButton positionButton;
	ImageButton refreshButton;
	MyApplication app;
	MapController mapController = null;
	MyLocationOverlay locationOverlay = null;
	MKLocationManager locationManager = null;
	MKSearch					mSearch				= null;
	
	/**
	 * Starts true and is cleared by onMapMoveFinish once any map move finishes.
	 */
	boolean followLocation = true;
	InfoWindowTextOverlay infoWindowOverlay = null;
	
	Drawable locNormalIcon;
	Drawable fixedIcon;
	Drawable dotIcon;
	GeoPoint mapCenter;
	
	/**
	 * The single repeating poll task; startPollTask cancels and replaces it, and onPause cancels
	 * it and sets it to null.
	 */
	private DriverPositionTask pollTask;
	
	
	private View.OnClickListener clickListener = new DriverMapClickListener(this);

	protected LocationListener locationListener = new DriverLocationListener(this);
	
	static TextView msgView;
	
	Handler handler = new LocationErrorHandler(this);
	
	// Looks up the address of the driver's position; called from the helper classes.
	static void reverseGeocode(DriverMapActivity activity, GeoPoint point)
	{
		// The address arrives asynchronously at the AddressSearchListener registered in initMap,
		// so mSearch must be initialised before this is called. Coordinates are E6 integers, e.g.
		// 31298000 for 31.298 degrees.
		activity.mSearch.reverseGeocode(point);
		System.out.println("lat:" + point.getLatitudeE6() + ",lon:" + point.getLongitudeE6());
		AppLog.debug("DriverMapActivity", "开始定位司机");
	}
	
	/**
	 * Runs in onCreate and again in every onResume; each run adds a new overlay to the map,
	 * requests location updates again and replaces mSearch.
	 */
	private void initMap(){
		this.locationOverlay = new MyLocationOverlay(context, mapView);
		this.mapView.getOverlays().add(this.locationOverlay);
		this.locationManager = this.app.mapManager.getLocationManager();
		this.locationManager.requestLocationUpdates(locationListener);
		this.mapController = this.mapView.getController();
		// Zoom 16 lies inside the 3 to 18 range that onMapMoveFinish treats as the limits.
		this.mapController.setZoom(16);
		this.mapView.getController().animateTo(MyApplication.defaultGeoPoint);
		
		mSearch = new MKSearch();
		mSearch.init(app.mapManager, new AddressSearchListener(this));
		
		// Registering this activity makes the map call onMapMoveFinish after each move.
		mapView.regMapViewListener(app.mapManager, this);
		if (MyApplication.defaultGeoPoint != null)
			mapView.getController().animateTo(MyApplication.defaultGeoPoint);
	}
	
	
	/**
	 * Cancels any previous task first so that only one DriverPositionTask is scheduled. A
	 * cancelled TimerTask cannot be scheduled again, so a new one is built each time. A delay of 0
	 * runs the first poll at once, then every 5000 ms.
	 */
	public final void startPollTask() {
		if (timer != null) {
			if (this.pollTask != null) {
				this.pollTask.cancel();
			}
			this.pollTask = new DriverPositionTask(this);
			this.timer.schedule(this.pollTask, 0L, 5000L);
		}
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drivermap_activity);
		
		ActivityStack.addActivity(this);
		
		instance = this;
		context = this;
		
		this.mapView = (MapView)findViewById(R.id.bmapsView);
		this.app = (MyApplication) this.getApplication();
		// The map manager lives on the application and is shared, so it is created and initialised
		// only when no activity has done so yet.
		if (this.app.mapManager == null)
		{
			this.app.mapManager = new BMapManager(getApplication());
			this.app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapErrorListener(this));
		}
		
		// initMapActivity needs the manager to exist, so the creation above has to come first.
		super.initMapActivity(app.mapManager);
		this.app.mapManager.start();
		
		locNormalIcon = getResources().getDrawable(R.drawable.map_loc_normal);
		fixedIcon = getResources().getDrawable(R.drawable.loc_fixed);
		dotIcon = getResources().getDrawable(R.drawable.dot);
		
		vehicleView = super.getLayoutInflater().inflate(R.drawable.overlay_sz_vehicle, null);
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				null,
				MapView.LayoutParams.TOP_LEFT);
		this.mapView.addView(vehicleView, lp);
		vehicleView.setVisibility(View.GONE);
		
		this.titleBar = (TitleBar)findViewById(R.id.title);
		this.titleBar.setTitle("司机位置");
		this.titleBar.backListener(this);
		
		zoomDownButton = (ImageButton)findViewById(R.id.btnZoomDown);
		zoomUpButton = (ImageButton)findViewById(R.id.btnZoomUp);
		positionButton = (ImageButton)findViewById(R.id.btnPosition);
		refreshButton = (ImageButton)findViewById(R.id.btn_refresh);
		msgView = (TextView)findViewById(R.id.tvMsg);
		
		zoomDownButton.setOnClickListener(clickListener);
		zoomUpButton.setOnClickListener(clickListener);
		positionButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
		
		// initMap uses mapView, app and context, so it must run after they are set above.
		initMap();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the activity but still passes the key to the superclass, whose result is
		// returned.
		if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	this.finish();
        }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onMapMoveFinish() {
		// Any finished move stops following the location. The current centre is kept in mapCenter.
		this.followLocation = false;
		this.mapCenter = this.mapView.getMapCenter();
		int zoomLevel = this.mapView.getZoomLevel();
		// Only the button at the limit that was reached is disabled. Its toast shows once, because
		// the isEnabled check fails after that, and nothing here turns the button back on.
		if (zoomLevel == 3 && this.zoomDownButton.isEnabled())
		{
			zoomDownButton.setEnabled(false);
			Toast.makeText(context, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
		}else if (zoomLevel == 18 && this.zoomUpButton.isEnabled())
		{
			zoomUpButton.setEnabled(false);
			Toast.makeText(context, "已放大到最大级别", Toast.LENGTH_SHORT).show();
		}
		// Switches the position button back to the normal, unfixed icon.
		this.positionButton.setImageDrawable(locNormalIcon);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		this.locationOverlay.disableMyLocation();
		app.mapManager.stop();
		// pollTask is set to null so that onResume starts from a clean state. The timer itself is
		// not cancelled here.
		if (this.pollTask != null) {
			this.pollTask.cancel();
			this.pollTask = null;
		}
		// Released only when the 'wake' preference is set, which is the same condition onResume
		// uses to acquire it.
		if (PreferenceStore.getBoolean("wake", false))
			app.releaseWakeLock();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		this.initMap();
		app.mapManager.start();
		if (this.pollTask != null) {
			this.pollTask.cancel();
		}
		// Timer(true) runs its tasks on a daemon thread, and each resume gets a new timer.
		this.timer = new Timer(true);
		this.startPollTask();
		if (this.locationOverlay != null) {
			this.locationOverlay.enableMyLocation();
		}
		if (PreferenceStore.getBoolean("wake", false))
			app.acquireWakeLock();
	}
}

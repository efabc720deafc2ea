/*
 * Shows nearby designated drivers on a Baidu map and lets the user step through them and call one.
 * searchDrivers shows a progress dialog, clears old results through the static handler and starts
 * a background thread. fetchNearbyDrivers does the network lookup, appends the results to the
 * shared static drivers list and reports back only through the handler, so it can run off the UI
 * thread. showDrivers draws one overlay per driver and fills the info panel with the first one.
 * showPreviousDriver and showNextDriver move currentIndex and redraw a single selected overlay.
 * The views, list and index are static so these static helpers and the handler can reach them,
 * which means onCreate must have run first.
 */
package com.norvonex.taxi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.DriverInfo;
import com.norvonex.taxi.map.DrinkChauffeurOverlay;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.DrawableUtil;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.util.ShakeDetector;
import com.norvonex.taxi.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class DrinkChauffeurActivity extends MapActivity {
	
	public static MapView mapView = null;
	ServerApi serverApi;
	MKSearch mkSearch = null; // 搜索模块
	public static TextView hintText;
	static TextView titleText; 
	static TextView phoneText; 
	static TextView distanceText;
	private ImageButton positionButton;
	static ImageButton backButton;
	static ImageButton beforeButton;
	private ImageButton searchButton;
	private ImageButton rightButton; 
	private Button zoomDownButton, zoomUpButton;
	static RelativeLayout taxiListLayout;
	static DrinkChauffeurActivity instance;
	static Context context;
	static MapController mapController = null;
	public static View popView = null;
	/* 自定义图标对象 */
	static DrinkChauffeurOverlay driverOverlay = null;
	/* 当前司机在列表中的索引 */
	public static int currentIndex = 0;
	/* 当前显示的司机图层 */
	static DrinkChauffeurOverlay selectedOverlay = null;

	private MyLocationOverlay locationOverlay = null; // 定位图层
	private MKLocationManager locationManager = null;
	private MyApplication app = null;

	/**
	 * Holds the DriverInfo objects from the last search. It is filled by fetchNearbyDrivers and
	 * read by the index-based helpers, with currentIndex pointing into it.
	 */
	static List drivers = new ArrayList();
	/**
	 * Static so every instance and the static helpers share one handler; searchDrivers also calls
	 * its handleMessage directly.
	 */
	private static Handler handler = new DrinkChauffeurHandler();
	/**
	 * Doubles as a busy flag: while it is non-null, searchDrivers does nothing, and
	 * clearProgressDialog sets it back to null.
	 */
	static ProgressDialog progressDialog;

	private View.OnClickListener clickListener = new DrinkChauffeurClickListener(
			this);

	protected LocationListener locationListener = new DrinkChauffeurLocationListener(
			this);

	private BroadcastReceiver shakeReceiver = new DrinkChauffeurReceiver(this);

	/**
	 * Proceeds only when ServerApi.checkUserStatus passes, otherwise shows the unfinished warning.
	 * A driver whose phone is blank after trimming gets a failure toast. Otherwise a confirm
	 * dialog shows the phone and distance, and the cancel and call listeners receive the activity.
	 */
	static void confirmCall(DrinkChauffeurActivity activity) {
		new ServerApi(context);
		DialogUtils notice = new DialogUtils(context);
		if (ServerApi.checkUserStatus()) {
			DriverInfo driverInfo = (DriverInfo) drivers.get(currentIndex);
			if (driverInfo.getPhone().trim().equals("")) {
				Toast.makeText(context, "此司机信息不全，招车失败。", Toast.LENGTH_LONG).show();
			} else {
				// The distance string is treated as kilometres, so "1.2345" becomes (int) 1234.5 =
				// 1234 metres, truncated rather than rounded.
				String message = "\n手机号：" + driverInfo.getPhone() + "\n距离："
						+ (int) (Double.valueOf(driverInfo.getDistance()) * 1000.0) + "米";
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("确定要拨打电话吗？");
				builder.setMessage(message);
				builder.setNegativeButton("取消", new DrinkChauffeurCancelListener(activity));
				builder.setPositiveButton("确定", new DrinkChauffeurCallListener(activity));
				builder.create().show();
			}
		} else {
			notice.showUnfinishedWarning();
		}
	}

	/**
	 * Steps back one driver, re-centres the map and replaces the selected overlay with one for
	 * that driver. At index 0 nothing moves and backButton is disabled. A step that lands on 0,
	 * for example from 1 to 0, falls through to the same disable.
	 */
	static void showPreviousDriver() {
		if (currentIndex != 0) {
			currentIndex--;
			DriverInfo driverInfo = (DriverInfo) drivers.get(currentIndex);
			titleText.setText(driverInfo.getName());
			phoneText.setText(driverInfo.getPhone());
			distanceText.setText("距离：" + (int) (Double.valueOf(driverInfo.getDistance()).doubleValue() * 1000.0) + "米");
			beforeButton.setEnabled(true);
			Double latitude = Double.valueOf(driverInfo.getLatitude());
			Double longitude = Double.valueOf(driverInfo.getLongitude());
			// Degrees become the micro-degree integers that GeoPoint takes, so 31.5 becomes
			// 31500000.
			int latitudeE6 = (int) (latitude * 1E6);
			int longitudeE6 = (int) (longitude * 1E6);
			GeoPoint point = new GeoPoint(latitudeE6, longitudeE6);
			mapController.setCenter(point);
			// Drops the overlay added by the last step so that only one selected overlay stays on
			// the map; the per-driver overlays from showDrivers are untouched.
			removeSelectedOverlay();
			Drawable drawable = DrawableUtil.getDrawable(context, driverInfo.getIcon());
			String name = driverInfo.getName();
			String phone = driverInfo.getPhone();
			driverOverlay = new DrinkChauffeurOverlay(drawable, point, name, phone);
			OverlayItem item = new OverlayItem(point, "", "");
			driverOverlay.addItem(item);
			mapView.getOverlays().add(driverOverlay);
			selectedOverlay = driverOverlay;
			// Invoked directly so the new overlay reacts as if tapped at the driver's point,
			// without any user input.
			driverOverlay.onTap(point, mapView);
			if (currentIndex != 0) {
				return;
			}
		}
		backButton.setEnabled(false);
	}

	/**
	 * Steps forward one driver with the same redraw as showPreviousDriver. currentIndex is
	 * incremented only while it differs from the list size. When the new index is the last one
	 * (size == currentIndex + 1, for example index 2 of 3), the code falls through and disables
	 * beforeButton.
	 */
	static void showNextDriver() {
		int size = drivers.size();
		if (size != currentIndex) {
			currentIndex++;
		}
		if (size != currentIndex) {
			removeSelectedOverlay();
			DriverInfo driverInfo = (DriverInfo) drivers.get(currentIndex);
			titleText.setText(driverInfo.getName());
			phoneText.setText(driverInfo.getPhone());
			distanceText.setText("距离：" + (int) (Double.valueOf(driverInfo.getDistance()).doubleValue() * 1000.0) + "米");
			// Moving forward always leaves an earlier driver behind, so backButton is re-enabled.
			backButton.setEnabled(true);
			Double latitude = Double.valueOf(driverInfo.getLatitude());
			Double longitude = Double.valueOf(driverInfo.getLongitude());
			int latitudeE6 = (int) (latitude * 1E6);
			int longitudeE6 = (int) (longitude * 1E6);
			GeoPoint point = new GeoPoint(latitudeE6, longitudeE6);
			mapController.setCenter(point);
			Drawable drawable = DrawableUtil.getDrawable(context, driverInfo.getIcon());
			String name = driverInfo.getName();
			String phone = driverInfo.getPhone();
			driverOverlay = new DrinkChauffeurOverlay(drawable, point, name, phone);
			OverlayItem item = new OverlayItem(point, "", "");
			driverOverlay.addItem(item);
			mapView.getOverlays().add(driverOverlay);
			selectedOverlay = driverOverlay;
			driverOverlay.onTap(point, mapView);
			if (size != currentIndex + 1) {
				return;
			}
		}
		beforeButton.setEnabled(false);
	}

	/**
	 * Only drops the reference so the next search can start; it does not dismiss the dialog.
	 */
	static void clearProgressDialog() {
		progressDialog = null;
	}

	/**
	 * Rebuilds the map from the drivers list. It removes every driver overlay, then adds one per
	 * driver, and each item's snippet is that driver's list index as a string, such as "0" or "1".
	 * The first driver fills the info panel, resets currentIndex to 0 and centres the map. Any
	 * exception, such as a coordinate or distance string that Double.valueOf cannot parse, empties
	 * the list and the overlays and reports that no drivers were found.
	 */
	static void showDrivers() {
		try {
			if (drivers.size() > 0) {
				clearDriverOverlays();
				for (int i = 0; i < drivers.size(); i++) {
					DriverInfo driverInfo = (DriverInfo) drivers.get(i);
					Double latitude = Double.valueOf(driverInfo.getLatitude());
					Double longitude = Double.valueOf(driverInfo.getLongitude());
					GeoPoint point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
					popView.setVisibility(View.GONE);
					String name = driverInfo.getName();
					// Drivers without a name are labelled by their code instead.
					if (name.equals("")) {
						name = driverInfo.getCode();
					}
					Drawable drawable = DrawableUtil.getDrawable(context, driverInfo.getIcon());
					driverOverlay = new DrinkChauffeurOverlay(drawable, point, name, driverInfo.getPhone());
					OverlayItem item = new OverlayItem(point, "", String.valueOf(i));
					driverOverlay.addItem(item);
					mapView.getOverlays().add(driverOverlay);
					if (i == 0) {
						titleText.setText(name);
						phoneText.setText(driverInfo.getPhone());
						distanceText.setText("距离：" + (int) (Double.valueOf(driverInfo.getDistance()).doubleValue() * 1000.0)
								+ "米");
						// Index 0 has nothing before it; the forward button stays enabled unless
						// this is the only driver.
						backButton.setEnabled(false);
						beforeButton.setEnabled(true);
						if (drivers.size() == 1) {
							beforeButton.setEnabled(false);
						}
						currentIndex = 0;
						taxiListLayout.setVisibility(View.VISIBLE);
						mapController.setCenter(point);
					}
				}
			}
			if (drivers.size() > 0) {
				Toast.makeText(context, "搜索到附近 " + drivers.size() + " 位代驾司机", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "附近没有代驾司机", Toast.LENGTH_SHORT).show();
				// With no results the info panel is hidden as well.
				taxiListLayout.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			drivers.clear();
			clearDriverOverlays();
			Toast.makeText(context, "附近没有代驾司机", Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
	}

	/**
	 * Removes only DrinkChauffeurOverlay entries and keeps the location overlay and any others. k
	 * counts up to the original size while i tracks the live position. i steps back after each
	 * removal so the element that shifts into that slot is not skipped. For [L, D1, D2], D1 is
	 * removed at i = 1, D2 slides to index 1 and is removed on the next pass, leaving [L].
	 */
	static void clearDriverOverlays() {
		List<Overlay> overlays = mapView.getOverlays();
		int i = 0;
		for (int j = overlays.size(), k = 0; k < j; k++, i++) {
			Overlay overlay = overlays.get(i);
			if (overlay instanceof DrinkChauffeurOverlay) {
				mapView.getOverlays().remove(overlay);
				i -= 1;
			}
		}
		popView.setVisibility(View.GONE);
	}

	/**
	 * selectedOverlay is null until the first step through the list, so nothing is removed then.
	 */
	static void removeSelectedOverlay() {
		if (selectedOverlay != null)
			mapView.getOverlays().remove(selectedOverlay);
	}

	/**
	 * Starts at most one search at a time, guarded by progressDialog. The dialog is indeterminate
	 * and the user cannot cancel it.
	 */
	final void searchDrivers() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(context, null, "正在搜索的代驾司机，请稍后...", true, false);
			Message messageStart = new Message();
			messageStart.arg1 = 8;
			// The old drivers are cleared now, before the search thread adds the new ones.
			handler.handleMessage(messageStart);

			new Thread(new DrinkChauffeurRefreshRunnable(this)).start();

		}
	}

	/**
	 * Searches around MyApplication.defaultGeoPoint and converts its micro-degrees back to degree
	 * strings, so 31500000 / 1E6 gives "31.5". Results are appended to the shared list rather than
	 * replacing it, so the list must already be empty. The handler then gets arg1 1 on success, or
	 * 9 on any exception, including a null defaultGeoPoint or a failing server call.
	 */
	final void fetchNearbyDrivers() {
		Message message = new Message();
		try {
			String longitude = String.valueOf(MyApplication.defaultGeoPoint.getLongitudeE6() / 1E6);
			String latitude = String.valueOf(MyApplication.defaultGeoPoint.getLatitudeE6() / 1E6);

			List driverList =serverApi.searchValetDrivers(latitude, longitude);
			for (int i = 0; i < driverList.size(); i++) {
				DriverInfo driverInfo = (DriverInfo) driverList.get(i);
				drivers.add(driverInfo);
			}
			
			message.arg1 = 1;
			handler.sendMessage(message);
		} catch (Exception e) {
			message.arg1 = 9;
			handler.sendMessage(message);
			e.printStackTrace();
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		// 是否路径规划的状态
		return false;
	}

	/**
	 * The static fields are set first because the static helpers and the handler reach the
	 * activity only through them. The BMapManager lives on the application, is created and
	 * initialised only once, and is then shared.
	 */
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_drink_chauffeur);

		app = (MyApplication) getApplication();
		ActivityStack.addActivity(this);
		DrinkChauffeurActivity.context = this;
		instance = this;

		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY",
					new MapErrorListener(this));
		}

		// initMapActivity needs the initialised manager, so it follows the block above and comes
		// before the map view is used.
		super.initMapActivity(app.mapManager);

		serverApi=new ServerApi(this);
		taxiListLayout = (RelativeLayout) findViewById(R.id.rlTaxiList);
		titleText = (TextView) findViewById(R.id.tvTitle);
		phoneText = (TextView) findViewById(R.id.tvPhone);
		distanceText = (TextView) findViewById(R.id.tvDistance);
		mapView=(MapView)findViewById(R.id.bmapsView);
		zoomDownButton = (Button) findViewById(R.id.btnZoomDown);
		zoomUpButton = (Button) findViewById(R.id.btnZoomUp);
		positionButton = (ImageButton) findViewById(R.id.btnPosition);
		searchButton = (ImageButton) findViewById(R.id.btnSearchTaxi);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		beforeButton = (ImageButton) findViewById(R.id.btnBefore);
		
		mkSearch = new MKSearch();
		mkSearch.init(app.mapManager, null);

		locationManager = app.mapManager.getLocationManager();
		mapController = mapView.getController();
		mapController.setZoom(16);
		// Location updates go to locationListener; onPause removes them and onResume requests them
		// again.
		locationManager.requestLocationUpdates(locationListener);

		locationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(locationOverlay);

		// A single popup view is inflated once and attached to the map at its top-left anchor,
		// starting hidden; showDrivers and clearDriverOverlays hide it again.
		popView = super.getLayoutInflater().inflate(R.drawable.pop_arrow, null);
		mapView.addView(popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
		popView.setVisibility(View.GONE);

		hintText = (TextView) findViewById(R.id.tvText);
        rightButton =(ImageButton)findViewById(R.id.btnRight);
		// One shared click listener handles all seven buttons.
		backButton.setOnClickListener(clickListener);
		beforeButton.setOnClickListener(clickListener);
		zoomDownButton.setOnClickListener(clickListener);
		zoomUpButton.setOnClickListener(clickListener);
		positionButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
	}

	/**
	 * Removes the location updates before teardown; the shared manager itself is not destroyed
	 * here.
	 */
	@Override
	protected void onDestroy() {
		if (app.mapManager != null) {
			app.mapManager.getLocationManager()
					.removeUpdates(locationListener);
		}
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		// Updates and the location overlay are turned off before the shared manager is stopped.
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		locationOverlay.disableMyLocation();

		if (app.mapManager != null) {
			app.mapManager.stop();
		}

		// The shake receiver and detector are undone under the same preference check that
		// registered them in onResume.
		if (PreferenceStore.getBoolean("shake", false)) {
			unregisterReceiver(shakeReceiver);
			new ShakeDetector(DrinkChauffeurActivity.this,
					"DrinkChauffeurActivity").unregister();
		}
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(DrinkChauffeurActivity.this);
	}

	@Override
	protected void onResume() {
		// Restarts the shared manager before asking it for updates, the reverse of onPause.
		app.mapManager.start();
		app.mapManager.getLocationManager().requestLocationUpdates(locationListener);
		// Pans to the last known position only if one has been stored.
		if (MyApplication.defaultGeoPoint != null) {
			mapView.getController().animateTo(MyApplication.defaultGeoPoint);
		}
		if (locationOverlay != null) {
			locationOverlay.enableMyLocation();
		}

		if (PreferenceStore.getBoolean("shake", false)) {
			new ShakeDetector(DrinkChauffeurActivity.this, "DrinkChauffeurActivity")
					.register();
			IntentFilter filter = new IntentFilter();
			// shakeReceiver gets broadcasts with this action only while the screen is resumed.
			filter.addAction("com.norvonex.taxi.drink");
			registerReceiver(shakeReceiver, filter);
		}
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(DrinkChauffeurActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}

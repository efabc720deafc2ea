/*
 * Driving-route screen that searches from the start point saved in preferences to a single
 * destination and shows the result on a map with three policy tabs. onCreate fixes the destination
 * (name and point), sets up the shared BMapManager, the MKSearch with RoutePlanningSearchListener,
 * this activity as map listener, a my-location overlay and a hidden popup view, then wires every
 * button to RoutePlanningClickListener. Each onResume, including the first after onCreate, calls
 * startSearch(0), so the route is searched again whenever the screen returns. startSearch clears
 * the map, shows a blocking progress dialog, starts the driving search and highlights the tab
 * named by currentTab. mapView, routeText and popupView are static, so they point to the views of
 * the most recently created instance.
 */
package com.norvonex.taxi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKMapViewListener;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.map.RoutePlanningOverlay;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;

/**
 * Driving-route screen from the stored start point to a destination. The destination comes from
 * the intent, or else is the place chosen on the hailing screen. As map listener it disables the zoom
 * buttons at the zoom limits.
 */
public class RoutePlanning extends MapActivity implements MKMapViewListener {

	/**
	 * Static and replaced by each onCreate; startSearch and onMapMoveFinish use it.
	 */
	public static MapView mapView = null;
	MapController mapController = null;
	MKSearch search = null;
	MyApplication app;
	MyLocationOverlay locationOverlay = null;

	private Button tab1Button;
	private Button tab2Button;
	private Button tab3Button;
	RelativeLayout zoomLayout;
	ImageButton zoomDownButton;
	ImageButton zoomUpButton;
	ListView poiListView;
	ProgressDialog progressDialog;
	private Button mapButton;
	
	public static TextView routeText;
	String name;
	private GeoPoint point;
	
	/**
	 * These stay 0 until onCreate loads the tab colours; startSearch applies them to the tab text.
	 */
	int unselectedColor = 0;
	int selectedColor = 0;
	
	public static View popupView = null;
	RoutePlanningOverlay routeOverlay = null;
	
	TextView titleText;
	TextView distanceText;
	
	boolean listShown = true;
	
	/**
	 * Tab 1 to 3 whose button startSearch shows as selected.
	 */
	int currentTab = 1;
	 
	private View.OnClickListener clickListener = new RoutePlanningClickListener(this);
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	Handler handler = new RoutePlanningHandler(this);
	
	final void startSearch(int policy) {
		// Every overlay is removed, including the location overlay added in onCreate, so the
		// previous route is gone before the new search.
		mapView.getOverlays().clear();
		
		// Not cancelable, so the user waits for it to be dismissed.
		progressDialog = ProgressDialog.show(this, "", "正在搜索您所需要的信息，请稍后...", true, false);

		MKPlanNode end = new MKPlanNode();
		end.pt = point;
		MKPlanNode start = new MKPlanNode();

		// Stored as microdegree ints, for example 23.1 becomes 23100000; missing keys give a start
		// point of 0,0.
		int latitude = PreferenceStore.getInt("lat", 0);
		int longitude = PreferenceStore.getInt("lon", 0);
		GeoPoint startPoint = new GeoPoint(latitude, longitude);

		start.pt = startPoint;

		// The policy must be set before drivingSearch; city names are passed as null and the
		// result arrives asynchronously at RoutePlanningSearchListener.
		search.setDrivingPolicy(policy);
		search.drivingSearch(null, start, null, end);

		// This method reads currentTab but never changes it; a value outside 1 to 3 leaves the tab
		// styles as they are.
		switch (currentTab) {
		case 1:
			tab1Button.setBackgroundResource(R.drawable.btn_nav_tab_normal);
			tab2Button.setBackgroundResource(R.drawable.btn_nav_tab);
			tab3Button.setBackgroundResource(R.drawable.btn_nav_tab);

			tab1Button.setTextColor(selectedColor);
			tab2Button.setTextColor(unselectedColor);
			tab3Button.setTextColor(unselectedColor);
			break;
		case 2:
			tab1Button.setBackgroundResource(R.drawable.btn_nav_tab);
			tab2Button.setBackgroundResource(R.drawable.btn_nav_tab_normal);
			tab3Button.setBackgroundResource(R.drawable.btn_nav_tab);

			tab1Button.setTextColor(unselectedColor);
			tab2Button.setTextColor(selectedColor);
			tab3Button.setTextColor(unselectedColor);
			break;
		case 3:
			tab1Button.setBackgroundResource(R.drawable.btn_nav_tab);
			tab2Button.setBackgroundResource(R.drawable.btn_nav_tab);
			tab3Button.setBackgroundResource(R.drawable.btn_nav_tab_normal);

			tab1Button.setTextColor(unselectedColor);
			tab2Button.setTextColor(unselectedColor);
			tab3Button.setTextColor(selectedColor);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routeplanning);
		
		ActivityStack.addActivity(this);
		
		app = (MyApplication) getApplication();
		// A place handed on in the intent extras "name", "lat" and "lng" (microdegree ints) is the
		// destination; without one it is the place chosen on the hailing screen.
		if (app.getSelectedPoint() == null || getIntent().hasExtra("name")) {
			Intent intent = getIntent();
			if (intent == null) {
				finish();
			}
			name = intent.getStringExtra("name");
			// Missing coordinate extras give the point 0,0.
			point = new GeoPoint(intent.getIntExtra("lat", 0), intent.getIntExtra("lng", 0));
		} else {
			name = app.getSelectedPoint().getName();
			// The destination is copied into a new GeoPoint built from the selected place's
			// microdegree coordinates.
			point = new GeoPoint(app.getSelectedPoint().getGeoPoint().getLatitudeE6(), app.getSelectedPoint().getGeoPoint().getLongitudeE6());
		} 
		
		mapView = (MapView) findViewById(R.id.bmapsView);
		// The manager is shared through the application and created only if no screen has made it
		// yet.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapErrorListener(this));
		}
		super.initMapActivity(app.mapManager);

		mapController = mapView.getController();
		mapController.setZoom(12);
		

		search = new MKSearch();
		search.init(app.mapManager, new RoutePlanningSearchListener(this));
		// Registers this activity so that onMapMoveFinish is called after the map moves or zooms.
		mapView.regMapViewListener(app.mapManager, this);

		locationOverlay = new MyLocationOverlay(this, mapView);
		locationOverlay.enableMyLocation();
		mapView.getOverlays().add(locationOverlay);

		// Policy 0 is also the value onResume passes to startSearch.
		search.setDrivingPolicy(0);

		unselectedColor = getResources().getColor(R.color.tab_not_selected);
		selectedColor = getResources().getColor(R.color.tab_selected);

		titleText = (TextView) findViewById(R.id.TextView01);
		distanceText = (TextView) findViewById(R.id.TextView02);
		routeText = (TextView) findViewById(R.id.tvText);
		mapButton = (Button) findViewById(R.id.ibMap);
		zoomLayout = (RelativeLayout) findViewById(R.id.llZoom);
		poiListView = (ListView) findViewById(R.id.lvPoiList);
		tab1Button = (Button) findViewById(R.id.btn_nav_tab1);
		tab2Button = (Button) findViewById(R.id.btn_nav_tab2);
		tab3Button = (Button) findViewById(R.id.btn_nav_tab3);
		zoomDownButton = (ImageButton) findViewById(R.id.btnZoomDown);
		zoomUpButton = (ImageButton) findViewById(R.id.btnZoomUp);

		// The popup is attached at the top left with no map point and kept hidden here.
		popupView = super.getLayoutInflater().inflate(R.xml.custom_route_overlay_pop, null);
		mapView.addView(popupView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));
		popupView.setVisibility(View.GONE);

		

		tab1Button.setOnClickListener(clickListener);
		tab2Button.setOnClickListener(clickListener);
		tab3Button.setOnClickListener(clickListener);
		mapButton.setOnClickListener(clickListener);
		zoomDownButton.setOnClickListener(clickListener);
		zoomUpButton.setOnClickListener(clickListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing, the key event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMapMoveFinish() {
		// Levels 3 and 18 are treated as the zoom limits; the toast appears only when the button
		// was still enabled, so repeated moves at a limit show it once.
		int level = mapView.getZoomLevel();
		if (level == 3) {
			if (zoomDownButton.isEnabled()) {
				zoomDownButton.setEnabled(false);
				Toast.makeText(this, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
			}
		} else if (level == 18) {
			if (zoomUpButton.isEnabled()) {
				zoomUpButton.setEnabled(false);
				Toast.makeText(this, "已放大到最大级别", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPause() {
		// My-location updates stop while the screen is away; onResume starts them again.
		locationOverlay.disableMyLocation();
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		((MyApplication) getApplication()).mapManager.start();
		locationOverlay.enableMyLocation();

		startSearch(0);

		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}

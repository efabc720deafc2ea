/*
 * Main screen for calling a taxi: a Baidu map with the user's location, vehicle overlays and
 * buttons for choosing a call type. onCreate only finds the views and attaches one shared click
 * listener. The map, search, location updates, a vehicle pop-up view and the location overlay are
 * all built in onResume, and onPause stops them. When a map move finishes and the app's vehicle
 * list is empty, the centre is stored as mapCenter and reverse geocoded into addrView.
 * sendRecruitRequest turns mapCenter, the address input and the stored profile into an
 * ExternalTaxiRecord and sends it on a background thread, or opens settings instead.
 */
package com.norvonex.taxi.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.norvonex.taxi.entity.ExternalTaxiRecord;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.widget.TitleProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SuZhouRecruitCarActivity extends MapActivity implements MKMapViewListener
{
	/**
	 * Static, so it keeps holding the application after this activity is gone; it is assigned in
	 * onCreate.
	 */
	protected static MyApplication app	= null;
	
	PopupWindow menuPopup;
	
	TitleProgressDialog loadingDialog;
	
	Context context;
	
	private ImageView titleLeftIcon;
	private ImageView titleRightIcon;
	private Button taxiButton;
	private Button htaxiButton;
	Button jtaxiButton;
	ImageButton zoomUpButton;
	ImageButton zoomDownButton;
	private ImageButton positionButton;
	private ImageButton refreshButton;
	private ImageButton orderButton;
	TextView addrView;
	EditText addrInput;
	
	private Drawable locNormalIcon;
	private Drawable fixedIcon;
	Drawable commonCarIcon;

	TextView vehicleText;

	/**
	 * Holds vehicle overlays. refreshVehicles removes each one from the map but leaves this list
	 * unchanged.
	 */
	ArrayList overlays = new ArrayList();
	MapView mapView = null;
	/**
	 * Static and replaced on every onResume with the controller of the current map view.
	 */
	static MapController mapController = null;
	private MKSearch search = null;
	protected MKLocationManager locationManager = null;
	
	private MyLocationOverlay locationOverlay = null;
	/**
	 * Created in onResume; onPause and refreshVehicles call setVisibility on it, so both depend on
	 * onResume having run first.
	 */
	View popView = null;
	/**
	 * Tracks whether the position button shows the fixed icon; setLocateState keeps the flag and
	 * the icon in step.
	 */
	boolean locked = true;
	
	/**
	 * Stays null until a map move finishes while the order list is empty. sendRecruitRequest refuses
	 * a request while it is null.
	 */
	GeoPoint mapCenter = null;
	
	private View.OnClickListener clickListener = new RecruitCarClickListener(this);

	protected LocationListener locationListener = new RecruitLocationListener(this);
	
	Handler handler = new RecruitResultHandler(this);
	Handler sendHandler = new RecruitRequestHandler(this);
	
	private void showAddress(GeoPoint point)
	{
		// Shows a placeholder first. The asynchronous result goes to the GeocodeSearchListener set
		// up in onResume, so search must be initialised before this runs.
		this.addrView.setText("获取地址中...");
		search.reverseGeocode(point);
	}
	
	// Sends a taxi request if the user profile is complete, otherwise opens the settings.
	static void sendRecruitRequest(SuZhouRecruitCarActivity activity, String callType)
	{
		String realName = PreferenceStore.getString("realName", "");
		String sex = PreferenceStore.getString("sex", "");
		int isVerify = PreferenceStore.getInt("isVerify", 0);
		String phone = PreferenceStore.getString("phone", "");
		// The profile counts as complete only when isVerify is non-zero, realName is non-empty and
		// sex is neither empty nor '保密'. The phone number is not checked.
		if (isVerify != 0 && !realName.equals("") && !sex.equals("保密") && !sex.equals(""))
		{
			// No fix and no map move yet: there is no pickup point to send.
			if (activity.mapCenter == null)
			{
				Toast.makeText(activity.context, "当前位置无效，请拖动地图重新获取！", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.loadingDialog = new TitleProgressDialog(activity.context,
					"正在发送招车请求，请稍候...");
			activity.loadingDialog.show();
			// Made non-cancelable after it is shown, so a back press does not close it.
			activity.loadingDialog.setCancelable(false);
			ExternalTaxiRecord order = new ExternalTaxiRecord();
			// E6 integers become degrees, e.g. 31298000 / 1E06 gives 31.298.
			order.longitude = activity.mapCenter.getLongitudeE6() / 1E06;
			order.latitude = activity.mapCenter.getLatitudeE6() / 1E06;
			// Becomes -1 when no userId is stored.
			order.userId = PreferenceStore.getInt("userId", -1);
			order.realName = realName;
			// Only "女" maps to 1, and every other value maps to 0.
			if (sex.trim().equals("女"))
			{
				order.sex = 1;
			}
			else
			{
				order.sex = 0;
			}
			// The address sent is the text in the editable field, not the geocoded text in
			// addrView.
			order.address = activity.addrInput.getText().toString();
			order.phone = phone;
			order.status = 0;
			order.count = 1;
			// Call types: '普通电调' gives 0, '专用电调' gives 1 and any other string gives 2, all
			// compared after trimming.
			if (callType.trim().equals("普通电调"))
			{
				order.callType = 0;
			}
			else if (callType.trim().equals("专用电调"))
			{
				order.callType = 1;
			}
			else
			{
				order.callType = 2;
			}
			order.remark = "";
			order.source = 1;
			// The order is sent off the UI thread; RecruitSendRunnable receives both the activity
			// and the built order.
			new Thread(new RecruitSendRunnable(activity, order)).start();
		}
		else
		{
			// With an incomplete profile, no request is sent and the settings screen opens
			// instead.
			activity.startActivity(new Intent(activity.context, SuZhouSettingActivity.class));
		}
	}
	
	private void setLocateState(boolean lock)
	{
		if (lock){
			this.locked = true;
			this.positionButton.setImageDrawable(fixedIcon);
		}
		else{
			this.locked = false;
			this.positionButton.setImageDrawable(locNormalIcon);
		}
	}
	
	// Removes the vehicle overlays from the map and loads them again.
	static void refreshVehicles(SuZhouRecruitCarActivity activity)
	{
		// Removes from the map only the objects held in overlays; other map overlays stay.
		int size = activity.overlays.size();
		for (int i = 0; i < size; i++)
		{
			activity.mapView.getOverlays().remove(activity.overlays.get(i));
		}
		// Hides the pop-up and redraws the map before the reload thread starts.
		activity.popView.setVisibility(View.GONE);
		activity.mapView.invalidate();
		new Thread(new RecruitRequestRunnable(activity)).start();
	}
	
	static void requestAddress(SuZhouRecruitCarActivity activity, GeoPoint point)
	{
		activity.showAddress(point);
	}
	
	// Shows the taxi type menu above the bottom of the screen.
	static void showMenuPopup(SuZhouRecruitCarActivity activity)
	{
		// The popup and its two menu listeners are built once and kept in menuPopup, and later
		// calls reuse them.
		if (activity.menuPopup == null)
		{
			View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popup_menu, null);
			((LinearLayout) view.findViewById(R.id.menu_taxi_btn)).setOnClickListener(new DispatchNormalClickListener(activity));
			((LinearLayout) view.findViewById(R.id.menu_jtaxi_btn)).setOnClickListener(new DispatchSpecialClickListener(activity));
			activity.menuPopup = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// A background drawable is needed for outside touches and the back key to dismiss a
		// PopupWindow.
		activity.menuPopup.setBackgroundDrawable(new BitmapDrawable());
		activity.menuPopup.setFocusable(true);
		activity.menuPopup.setOutsideTouchable(true);
		activity.menuPopup.update();
		// The button height is used as both the x and y offsets. The y offset lifts the popup one
		// button height above the bottom edge. Before layout the height is 0, which gives no
		// offset.
		int height = activity.jtaxiButton.getHeight();
		activity.menuPopup.showAtLocation(activity.jtaxiButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, height, height);
	}
	
	static void lockLocation(SuZhouRecruitCarActivity activity)
	{
		activity.setLocateState(true);
	}

	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_sz_recruitcar);
		
		app = (MyApplication)this.getApplication();

		ActivityStack.addActivity(this);
		AppLog.debug("SuZhouRecruitCarActivity", "onCreate");
		
		this.context = this;
		
		locNormalIcon = getResources().getDrawable(R.drawable.map_loc_normal);
		fixedIcon = getResources().getDrawable(R.drawable.loc_fixed);
		commonCarIcon = getResources().getDrawable(R.drawable.taxi_map_sz_commoncar);
		
		this.taxiButton = (Button) this.findViewById(R.id.btn_taxi);
		this.htaxiButton = (Button) this.findViewById(R.id.btn_htaxi);
		this.jtaxiButton = (Button) this.findViewById(R.id.btn_jtaxi);
		this.zoomUpButton = (ImageButton) this.findViewById(R.id.btnZoomUp);
		this.zoomDownButton = (ImageButton) this.findViewById(R.id.btnZoomDown);
		this.positionButton = (ImageButton) this.findViewById(R.id.btnPosition);
		this.orderButton = (ImageButton)this.findViewById(R.id.btn_order);
		this.refreshButton = (ImageButton) this.findViewById(R.id.btn_refresh);
		this.addrView = (TextView) this.findViewById(R.id.tvAddr);
		this.addrInput = (EditText) this.findViewById(R.id.etAddr);
		this.titleLeftIcon = (ImageView) this.findViewById(R.id.title_left_button);
		this.titleRightIcon = (ImageView) this.findViewById(R.id.title_right_button);
		
		this.taxiButton.setOnClickListener(clickListener);
		this.htaxiButton.setOnClickListener(clickListener);
		this.zoomUpButton.setOnClickListener(clickListener);
		this.zoomDownButton.setOnClickListener(clickListener);
		this.positionButton.setOnClickListener(clickListener);
		this.jtaxiButton.setOnClickListener(clickListener);
		this.refreshButton.setOnClickListener(clickListener);
		this.orderButton.setOnClickListener(clickListener);
		
		this.titleLeftIcon.setOnClickListener(clickListener);
		this.titleRightIcon.setOnClickListener(clickListener);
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
		// Back exits the whole app through ActivityStack and Menu opens the options menu.
		// Returning true for every key means the superclass never handles any key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			ActivityStack.exitApp();
		}else if (keyCode == KeyEvent.KEYCODE_MENU){
			super.openOptionsMenu();
		}
		return true;
	}

	@Override
	public void onMapMoveFinish()
	{
		// Any finished move unlocks the position button.
		this.setLocateState(false);
		// The pickup point is updated only while the app holds no vehicles. When vehicles are
		// listed, mapCenter and the shown address keep their earlier values.
		if (app.getVehicleList().size() == 0)
		{
			this.mapCenter = this.mapView.getMapCenter();
			this.showAddress(mapCenter);
		}
		int zoomLevel = this.mapView.getZoomLevel();
		// Only the button at the limit that was reached is disabled, and its toast shows once;
		// nothing here turns the button back on.
		if (zoomLevel == 3 && zoomDownButton.isEnabled())
		{
			zoomDownButton.setEnabled(false);
			Toast.makeText(context, "已缩小到最小级别", Toast.LENGTH_SHORT).show();
		}
		else if (zoomLevel == 18 && zoomUpButton.isEnabled())
		{
			zoomUpButton.setEnabled(false);
			Toast.makeText(context, "已放大到最大级别", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		// Undoes the work of onResume: the pop-up is hidden, location updates and the overlay are
		// stopped and the shared manager is halted.
		this.popView.setVisibility(View.GONE);
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		this.locationOverlay.disableMyLocation();
		app.mapManager.stop();
		if (PreferenceStore.getBoolean("wake", false))
			app.releaseWakeLock();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// All map setup runs on every resume. Each run inflates and adds another popView and
		// location overlay to mapView and builds a new MKSearch.
		mapView = (MapView) this.findViewById(R.id.bmapsView);
		if (app.mapManager == null)
		{
			app.mapManager = new BMapManager(this.getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapErrorListener(this));
		}
		// initMapActivity needs the shared manager, which is created just above when no activity
		// has made it yet.
		super.initMapActivity(app.mapManager);

		search = new MKSearch();
		search.init(app.mapManager, new GeocodeSearchListener(this));
		locationManager = app.mapManager.getLocationManager();
		mapController = mapView.getController();
		// Zoom 14 lies inside the 3 to 18 range that onMapMoveFinish treats as the limits.
		mapController.setZoom(14);
		
		locationManager.requestLocationUpdates(locationListener);

		popView = super.getLayoutInflater().inflate(R.drawable.pop_vehicle, null);
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				null,
				MapView.LayoutParams.TOP_LEFT);
		mapView.addView(popView, lp);
		vehicleText = (TextView)popView.findViewById(R.id.tvText);

		locationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(locationOverlay);

		mapView.regMapViewListener(app.mapManager, this);
		// Centres on the app's default point at once, without animation.
		mapView.getController().setCenter(MyApplication.defaultGeoPoint);
		// Clearing the vehicle list makes the next finished map moves record mapCenter and look up
		// the address, until vehicles are loaded again.
		app.getVehicleList().clear();
		app.mapManager.start();

		AppLog.debug("SuZhouRecruitCarActivity", "onResume");
		
		if (this.locationOverlay != null)
		{
			this.locationOverlay.enableMyLocation();
		}
		if (PreferenceStore.getBoolean("wake", false))
			app.acquireWakeLock();
	}
}

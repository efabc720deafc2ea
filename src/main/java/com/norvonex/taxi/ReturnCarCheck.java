/*
 * Screen that searches for return-trip vehicles heading to a chosen city within a chosen time
 * window, starting from the position passed in the intent. onCreate reads the current city, lat
 * and lng from the intent, and EndCity with onActivityResult fills the static province, city and
 * county fields. startSearch checks that a city was picked, shows a progress dialog and starts
 * ReturnCarCheckThread with this activity. searchReturnCars turns the server's JSON reply into
 * VehicleInfo objects, stores them as the application's notify list and posts a text message to
 * the static handler.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.common.ScrollingTextView;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.entity.VehicleInfo;
import com.norvonex.taxi.util.ActivityStack;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnCarCheck extends Activity {
	/**
	 * Set to the newest instance in onCreate; the pickers, the city selector and startSearch all
	 * build their dialogs and intents from it.
	 */
	static Context context;
	/**
	 * Every message from searchReturnCars has arg1 = 1 and the text to show in obj.
	 */
	static Handler handler = new ReturnCarCheckHandler();
	private static int cityRequestCode = 100;
	/**
	 * The selected place is static, so it outlives the activity instance and onResume can put it
	 * back on the label.
	 */
	private static String province = "";
	static String cityShort = "", city = "", county = "";
	/**
	 * startSearch reads this label's text to decide whether a destination city has been chosen.
	 */
	public static TextView returnCityText;
	ProgressDialog progressDialog;
	Calendar calendar;
	TextView startTimeView;
	TextView endTimeView;
	
	/**
	 * Coordinates are kept as the intent's strings and sent to the server unchanged, longitude
	 * first.
	 */
	String lat = "";
	String lng = "";
	
	private ScrollingTextView currentCityView;

	/**
	 * The notify list is cleared first, so any failed or rejected search leaves it empty rather
	 * than holding the previous results.
	 */
	static void searchReturnCars(ReturnCarCheck check) {
		check.app.getNotifyList().clear();
		if (MyApplication.defaultGeoPoint != null) {
			String startTime = check.startTimeView.getText().toString();
			String endTime = check.endTimeView.getText().toString();
			String response = ServerApi.searchReturnCars(check.lng, check.lat, cityShort, city, county, startTime, endTime);
			ArrayList list = new ArrayList();
			if (response != null) {
				Message message = new Message();
				try {
					JSONObject json = new JSONObject(response);
					// Only status "1" yields vehicles; any other status sets list to null, the
					// cleared list stays empty and the message reports that none were found.
					if (json.getString("status").equals("1")) {
						String result = json.getString("result");
						JSONArray array = new JSONArray(result);
						for (int i = 0; i < array.length(); i++) {
							// A missing key or wrong type in any item throws JSONException and
							// jumps to the catch, so none of the vehicles parsed so far are
							// stored.
							JSONObject item = (JSONObject) array.get(i);
							VehicleInfo vehicle = new VehicleInfo();
							vehicle.setVehicleId(item.getInt("vehicleId"));
							vehicle.setDriverName(item.getString("driverName"));
							vehicle.setDriverId(item.getInt("driverId"));
							vehicle.setNumber(item.getString("number"));
							vehicle.setLat(item.getString("lat"));
							vehicle.setLng(item.getString("lng"));
							// only vehicles with a known position are listed
							if (!item.getString("lat").equals("") && !item.getString("lng").equals("")) {
								// These keys are read only for vehicles that pass the position
								// check, so an item without lat or lng needs no mobile, distance,
								// direction or state.
								vehicle.setMobile(item.getString("mobile"));
								vehicle.setDistance(item.getDouble("distance"));
								vehicle.setDirection(item.getInt("direction"));
								vehicle.setState(item.getString("state"));
								list.add(vehicle);
							}
						}
					} else {
						list = null;
					}
					if (list != null) {
						check.app.setNotifyList(list);
					}
					message.arg1 = 1;
					if (check.app.getNotifyList().size() > 0) {
						// For example, three stored vehicles give "附近已找到3辆返程车".
						message.obj = "附近已找到" + check.app.getNotifyList().size() + "辆返程车";
					} else {
						message.obj = "当前未能搜索到返程车";
					}
					handler.sendMessage(message);
				} catch (JSONException e) {
					try {
						// The reply is parsed again to show its "msg" field; if that also fails,
						// only a console line is printed and no message is posted.
						JSONObject json = new JSONObject(response);
						message.arg1 = 1;
						message.obj = json.getString("msg");
						handler.sendMessage(message);
					} catch (Exception e1) {
						System.out.println("访问异常");
					}
				}
			}
		} else {
			// Without a default location the server is not called and only the failure text is
			// posted.
			Message message = new Message();
			message.arg1 = 1;
			message.obj = "未能获取得当前位置";
			handler.sendMessage(message);
		}
	}

	public void EndCity(View v) {
		Intent intent = new Intent();
		intent.setClass(context, SelectAddrActivity.class);
		// The result comes back to onActivityResult under request code 100.
		startActivityForResult(intent, cityRequestCode);
	}

	public void EndTime(View v) {
		// The picker opens at the hour and minute captured in onCreate, in 24-hour mode.
		new TimePickerDialog(context,
				new ReturnCarCheckToTimeListener(this),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), true).show();
	}

	MyApplication app=null;
	
	private TitleBar titleBar;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == cityRequestCode) {
			// A null result leaves the previous selection and label untouched.
			if (data != null) {
				province = data.getStringExtra("province");
				city = data.getStringExtra("city");
				county = data.getStringExtra("county");
				data = null;
				returnCityText.setText(province + " " + city + " " + county);
			}
		}
		// data was set to null above, so the superclass always receives a null intent for this
		// request.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.returncarcheck);
		// Captured once; both time pickers and the start-time label use this moment.
		calendar=Calendar.getInstance();
		
		ActivityStack.addActivity(this);
		context = this;
		
		app=(MyApplication)getApplication();
		
		titleBar=(TitleBar)findViewById(R.id.title);
		titleBar.setTitle(getResources().getString(R.string.title_recruitCarCheck));
		titleBar.backListener(this);
		
		returnCityText = (TextView) findViewById(R.id.tvReturnCity);
		currentCityView=(ScrollingTextView)findViewById(R.id.tvCurrentCity);
		endTimeView=(TextView)findViewById(R.id.tvReturnEndTime);
		startTimeView=(TextView)findViewById(R.id.tvReturnStartTime);
		// Hours and minutes are not zero-padded, so 9:05 appears as "9:5".
		startTimeView.setText((calendar.getTime().getHours()+":"+calendar.getTime().getMinutes()));
		
		Intent intent=getIntent();
		currentCityView.setText(intent.getStringExtra("city")+intent.getStringExtra("addr"));
		
		// The city extra must be present; the suffix "市" is removed, so "X市" becomes "X".
		cityShort = intent.getStringExtra("city").replace("市", "");
		lat = intent.getStringExtra("lat");
		lng = intent.getStringExtra("lng");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
        // The label is restored unless all three parts are empty; the non-short-circuit &
        // evaluates every equals call.
        if (!(province.equals("") & city.equals("") & county.equals(""))) {
			returnCityText.setText(province + " " + city + " " +  county);
		}
    }

	public void StartTime(View v) {
		new TimePickerDialog(context,
				new ReturnCarCheckFromTimeListener(this),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), true).show();
	}
	
	public void startSearch(View v) {
		// If the label still shows the placeholder text, a toast asks for a destination and no
		// search starts.
		if (returnCityText.getText().toString().equals("请选择城市")) {
			Toast.makeText(context, "目的地城市，不能为空", Toast.LENGTH_LONG).show();
		} else {
			// The dialog is stored in a field and the search runs on a ReturnCarCheckThread that
			// is given this activity.
			progressDialog = ProgressDialog.show(context, "", "正在搜索返程车辆,请稍后...", true);
			new ReturnCarCheckThread(this).start();
		}
	}

}

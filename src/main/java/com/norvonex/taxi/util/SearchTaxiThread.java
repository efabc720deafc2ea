/*
 * Runs one nearby-taxi search off the main thread and reports to a static SearchTaxiHandler
 * through message codes. run sends 3 to show a progress dialog, then calls ServerApi.SearchTaxi
 * with the stored filters. It parses the JSON into VehicleDetail objects stored on the
 * application, sends 1, 2, 0 or -1 for the outcome, then sends 4, which finishes the activity.
 * Context, activity, progress dialog and app are static, so the handler sees the last constructed
 * thread's values.
 */
package com.norvonex.taxi.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.VehicleDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchTaxiThread extends Thread {
	/**
	 * Bound at class load to the loading thread's looper, so messages sent from run are handled
	 * there, not on this worker.
	 */
	private static Handler handler = new SearchTaxiHandler();
	static Context context;
	static ProgressDialog progressDialog;
	static Activity activity;
	private int vehicleType = -1;
	private int color = -1;
	private int company = -1;
	private int direction = -1;
	private int distance = 3;
	private String longitude = "";
	private String latitude = "";
	static MyApplication app;

	public SearchTaxiThread(Context context, Activity activity, String longitude, String latitude, int vehicleType, int color, int company, int direction, int distance) {
		SearchTaxiThread.context = context;
		SearchTaxiThread.activity = activity;
		this.longitude = longitude;
		this.latitude = latitude;
		this.vehicleType = vehicleType;
		this.color = color;
		this.company = company;
		this.direction = direction;
		this.distance = distance;
		app = (MyApplication) SearchTaxiThread.activity.getApplication();
	}

	@Override
	public final void run() {

		// 获取数据
		handler.sendEmptyMessage(3);
		String response = ServerApi.SearchTaxi(SearchTaxiThread.context, this.longitude, this.latitude, this.vehicleType, this.company, this.color, this.direction, this.distance);

		ArrayList<VehicleDetail> userList = new ArrayList<VehicleDetail>();
		if (response != null)// 从url读到json字串，然后去解析
		{
			Message msg = new Message();
			try {
				JSONObject json = new JSONObject(response);
				int flag = json.getInt("status");
				// Status 0 means the server rejected the search, and its msg text is toasted via
				// code 0. Any other status replaces the vehicle list, but only 1 and 2 send a
				// count toast.
				if (flag != 0) // 业务正常继续操作
				{
					String result = json.getString("result");
					JSONArray jsonArray = new JSONArray(result);

					// 清空
					app.getVehicleList().clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);

						VehicleDetail user = new VehicleDetail();
						user.setVehicleId(jsonObject.getInt("vehicleId"));
						user.setDriverId(jsonObject.getInt("driverId"));
						user.setLoginName(jsonObject.getString("loginName"));
						user.setPlateNo(jsonObject.getString("number"));
						user.setDriverName(jsonObject.getString("name"));
						user.setMobile(jsonObject.getString("mobile"));
						user.setLng(jsonObject.getString("lng"));
						user.setLat(jsonObject.getString("lat"));

						user.setVehicleType(jsonObject.getString("vehicleType"));
						user.setColor(jsonObject.getString("color"));
						user.setDistance(jsonObject.getString("distance"));
						user.setDirection(jsonObject.getInt("direct"));

						user.setState(jsonObject.getString("state"));
						userList.add(user);

					}
					app.setVehicleList(userList);

					if (flag == 1)// 找到车辆
					{
						handler.sendEmptyMessage(1);
					} else if (flag == 2)// 即将下车车辆
					{
						handler.sendEmptyMessage(2);
					}
					app.setSelectedPoint(null);
				} else // 后台返回错误信息
				{
					msg.what = 0;
					msg.obj = json.getString("msg");
					handler.sendMessage(msg);
				}
			}

			catch (JSONException e) {
				// On a parse error no outcome code is sent; only code 4 follows.
				System.out.println(e.toString());
			}
		} else {
			handler.sendEmptyMessage(-1);
		}
		handler.sendEmptyMessage(4);

	}

}

/*
 * Shows one carpool listing: onCreate binds the views, wires all five buttons to one
 * DetailCarpoolClickListener, reads the listing id from the intent's "id" extra and starts a
 * DetailCarpoolLoadTask with it. The static showDetail reads the activity's carpoolId and carpool
 * fields and either fills the text views or switches to the empty view. The activity joins
 * ActivityStack on creation and leaves it on destruction, and reports resume and pause to Umeng
 * analytics.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.CarpoolEntity;
import com.norvonex.taxi.util.ActivityStack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 同乘详细信息，该类负责显示同乘的详细信息
 * */
public class DetailCarpoolActivity extends Activity {

	// UI assembly defined
	TextView titleView, timeView, visitorsView, carpoolStyleView, dateView,
			startPointView, endPointView, addressView, explainView,
			contactView, phoneView;
	/**
	 * 该界面的两种视图切换，一种为有数据 的界面视图，一种为无数据界面,同时增加一种为正在加载数据的状态
	 */
	LinearLayout nullLayout, loadLayout, mainLayout;
	Button smsButton, callButton, rightButton, mapButton;
	private Button leftButton;

	/**
	 * 当前显示的同乘信息
	 * */
	CarpoolEntity carpool;
	ServerApi helper;
	MyApplication application;

	/**
	 * Stays 0 when the intent has no "id" extra; showDetail treats any id not above 0 as no data.
	 */
	int carpoolId = 0;

	/**
	 * 显示加载到的同乘信息，没有数据时显示空视图
	 */
	static void showDetail(DetailCarpoolActivity activity) {
		// Any runtime exception while filling the views lands in the outer catch, which shows the
		// empty view instead of crashing. One example is a null supplement reaching
		// explain.length().
		try {
			if (activity.carpoolId > 0 && activity.carpool != null) {
				activity.titleView.setText(activity.carpool.getTitle());
				activity.visitorsView.setText("已有" + String.valueOf(activity.carpool.getClick()) + "人浏览");
				// Builds "type （vehicle）" with full-width brackets, so type A and vehicle B give
				// "A （B）". String.valueOf turns a null type into the text null rather than
				// throwing.
				activity.carpoolStyleView.setText(new StringBuilder(String.valueOf(activity.carpool.getCarpoolType()))
						.append(" （").append(activity.carpool.getVehicleType()).append("）").toString());
				activity.dateView.setText(new StringBuilder(String.valueOf(activity.carpool.getStartDate())).append("（")
						.append(activity.carpool.getStartTime()).append("）").toString());
				activity.startPointView.setText(activity.carpool.getStartPoint());
				activity.endPointView.setText(activity.carpool.getEndPoint());
				activity.addressView.setText(new StringBuilder(String.valueOf(activity.carpool.getDistrict())).append(" ")
						.append(activity.carpool.getBusiness()).toString());
				String explain = activity.carpool.getSupplement();
				StringBuilder builder = new StringBuilder();
				builder.append(activity.carpool.getSupplement());
				// The line break is added only when there is supplementary text, so an empty
				// supplement leaves the detailTip resource text first, with no blank line before
				// it.
				if (explain.length() > 0) {
					builder.append("\n");
				}
				builder.append(activity.getResources().getString(R.string.detailTip));
				activity.explainView.setText(builder.toString());
				activity.contactView.setText(activity.carpool.getContact());
				// An empty remark from queryPhoneArea shows the bare number; otherwise the remark
				// follows in half-width parentheses, so number P and remark R give "P (R)".
				String phoneRemark = ServerApi.queryPhoneArea(activity.carpool.getPhone());
				if (phoneRemark.equals("")) {
					activity.phoneView.setText(activity.carpool.getPhone());
				} else {
					activity.phoneView.setText(new StringBuilder(String.valueOf(activity.carpool.getPhone()))
							.append(" (").append(phoneRemark).append(")").toString());
				}
				try {
					String time = activity.carpool.getAddTime();
					// The pattern reads only the leading year-month-day part of addTime, because
					// parse need not consume the whole string. Formatting back with the same
					// pattern drops any time of day. A null addTime throws NullPointerException,
					// which skips this catch and reaches the outer one.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					Date date = format.parse(time);
					activity.timeView.setText(format.format(date));
				} catch (ParseException e) {
					// An unparseable time clears the field rather than leaving the layout's text.
					activity.timeView.setText("");
					e.printStackTrace();
				}
			} else {
				activity.nullLayout.setVisibility(View.VISIBLE);
				activity.mainLayout.setVisibility(View.GONE);
				activity.loadLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			activity.nullLayout.setVisibility(View.VISIBLE);
			activity.mainLayout.setVisibility(View.GONE);
			activity.loadLayout.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	// /////////////////////////APP的生命周期的方法定义///////////////////////////
	/**
	 * 创建的时候执行的代码
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		// Active current activity
		ActivityStack.addActivity(this);

		// Get application
		application = (MyApplication) getApplication();
		// Initialize service helper
		helper = new ServerApi(this);

		// Identify UI assembly main content
		titleView = (TextView) findViewById(R.id.tvTitle);
		timeView = (TextView) findViewById(R.id.tvTime);
		visitorsView = (TextView) findViewById(R.id.tvVisitors);
		carpoolStyleView = (TextView) findViewById(R.id.tvCarpoolStyle);
		dateView = (TextView) findViewById(R.id.tvDate);
		startPointView = (TextView) findViewById(R.id.tvStartPoint);
		endPointView = (TextView) findViewById(R.id.tvEndPoint);
		addressView = (TextView) findViewById(R.id.tvAddress);
		explainView = (TextView) findViewById(R.id.tvExplain);
		contactView = (TextView) findViewById(R.id.tvContact);
		phoneView = (TextView) findViewById(R.id.tvPhone);

		// Identify the layouts and button controls
		nullLayout = (LinearLayout) findViewById(R.id.ll_null);
		loadLayout = (LinearLayout) findViewById(R.id.ll_load);
		mainLayout = (LinearLayout) findViewById(R.id.llMain);
		smsButton = (Button) findViewById(R.id.btnSms);
		callButton = (Button) findViewById(R.id.btnCall);
		leftButton = (Button) findViewById(R.id.title_left_button);
		mapButton = (Button) findViewById(R.id.btnmap);

		rightButton = (Button) findViewById(R.id.title_right_button);

		// Register click event of buttons
		leftButton.setOnClickListener(clickListener);
		smsButton.setOnClickListener(clickListener);
		callButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		mapButton.setOnClickListener(clickListener);

		// Obtain intention messages
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; showDetail renders an id of 0 or less as the
		// empty view.
		carpoolId = intent.getIntExtra("id", 0);
		// Perform load tasks
		DetailCarpoolLoadTask task = new DetailCarpoolLoadTask(this);
		task.execute(carpoolId);
	}
	
	/**
	 * 结束的时候执行的代码
	 */
	@Override
	protected void onDestroy() {
		// Removes the entry that onCreate added to ActivityStack.
		super.onDestroy();
		
		// Sign off activity
		ActivityStack.removeActivity(this);
	}
	
	@Override
	protected void onPause() {
		// Umeng page tracking is reported as matching onPause and onResume calls.
		super.onPause();
		// Analytics page tracking
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	

	/**
	 * Created at construction, before onCreate runs, so the listener already exists when onCreate
	 * registers it. A single instance, given this activity, serves all five buttons.
	 */
	private View.OnClickListener clickListener = new DetailCarpoolClickListener(
			this);
}

/*
 * Shows one wedding-car listing the same way the carpool detail screen does. onCreate binds the
 * views, wires four buttons to one DetailWeddingCarClickListener, reads weddingId from the "id"
 * extra and starts a DetailWeddingCarLoadTask with it. The static showDetail fills the views from
 * the weddingCar field. It switches to the empty view when the id is not above 0 or weddingCar is
 * null. ActivityStack and Umeng page tracking are updated across the lifecycle.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.WeddingCarInfo;
import com.norvonex.taxi.util.ActivityStack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 婚车用户详细信息，该类负责显示婚车的详细信息
 * */
public class DetailWeddingCarActivity extends Activity {

	// UI assembly defined
	TextView titleView, timeView, visitorsView, typeView, colorView,
			finenessView, costView, explainView, contactView, phoneView;
	LinearLayout nullLayout, loadLayout, mainLayout;
	Button smsButton, callButton, rightButton;
	private Button leftButton;

	/**
	 * 当前显示的婚车信息
	 * */
	WeddingCarInfo weddingCar;
	ServerApi helper;

	/**
	 * 显示加载到的婚车信息，没有数据时显示空视图
	 */
	static void showDetail(DetailWeddingCarActivity activity) {
		// Exceptions while filling the views fall through to the outer catch, which shows the
		// empty view. A null cost or supplement is one example.
		try {
			if (activity.weddingId > 0 && activity.weddingCar != null) {
				activity.titleView.setText(activity.weddingCar.getTitle());
				activity.visitorsView.setText("已有" + String.valueOf(activity.weddingCar.getClick()) + "人浏览");
				activity.typeView.setText(activity.weddingCar.getVehicleType());
				activity.finenessView.setText(activity.weddingCar.getFineness());
				activity.colorView.setText(activity.weddingCar.getColor());
				// A cost of exactly "0" is shown as "  -"; any other text, such as "500", is shown
				// unchanged.
				activity.costView.setText(activity.weddingCar.getCost().equals("0") ? "  -" : activity.weddingCar.getCost());
				String explain = activity.weddingCar.getSupplement();
				StringBuilder builder = new StringBuilder();
				builder.append(activity.weddingCar.getSupplement());
				// The newline goes in only for a non-empty supplement, so the detailTip text is
				// never preceded by a blank line.
				if (explain.length() > 0) {
					builder.append("\n");
				}
				builder.append(activity.getResources().getString(R.string.detailTip));
				activity.explainView.setText(builder.toString());
				activity.contactView.setText(activity.weddingCar.getContact());
				// An empty remark shows the bare number; otherwise the text becomes "number
				// (remark)".
				String phoneRemark = ServerApi.queryPhoneArea(activity.weddingCar.getPhone());
				if (phoneRemark.equals("")) {
					activity.phoneView.setText(activity.weddingCar.getPhone());
				} else {
					activity.phoneView.setText(new StringBuilder(String.valueOf(activity.weddingCar.getPhone()))
							.append(" (").append(phoneRemark).append(")").toString());
				}
				try {
					String time = activity.weddingCar.getAddTime();
					// Only the leading year-month-day part is parsed and formatted again, which
					// drops any time of day. Unlike the carpool screen, a ParseException leaves
					// timeView with whatever text it already had.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					Date date = format.parse(time);
					activity.timeView.setText(format.format(date));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				// Empty view: shows the null layout and hides the content and loading layouts.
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
		setContentView(R.layout.activity_detail_wedding);

		// Active current activity
		ActivityStack.addActivity(this);

		// Initialize service helper
		helper = new ServerApi(this);

		// Identify UI assembly main content
		titleView = (TextView) findViewById(R.id.tvTitle);
		timeView = (TextView) findViewById(R.id.tvTime);
		visitorsView = (TextView) findViewById(R.id.tvVisitors);
		typeView = (TextView) findViewById(R.id.tvType);
		colorView = (TextView) findViewById(R.id.tvColor);
		finenessView = (TextView) findViewById(R.id.tvFineness);
		costView = (TextView) findViewById(R.id.tvCost);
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
		rightButton = (Button) findViewById(R.id.title_right_button);

		// Register click event of buttons
		leftButton.setOnClickListener(clickListener);
		smsButton.setOnClickListener(clickListener);
		callButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);

		// Obtain intention messages
		Intent intent = getIntent();
		// Stays 0 when the extra is missing, which showDetail renders as the empty view.
		weddingId = intent.getIntExtra("id", 0);
		// Perform load task method
		DetailWeddingCarLoadTask task = new DetailWeddingCarLoadTask(this);
		task.execute(weddingId);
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
	
	/**
	 * Declared below the methods, but field initialisers run at construction, so it is already 0
	 * before onCreate assigns it.
	 */
	int weddingId = 0;

	@Override
	protected void onPause() {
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
	 * Built at construction, before onCreate registers it on the four buttons.
	 */
	private View.OnClickListener clickListener = new DetailWeddingCarClickListener(
			this);
}

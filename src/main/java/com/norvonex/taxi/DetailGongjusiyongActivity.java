/*
 * Shows one vehicle's details from a VehicleInfo passed in the intent's "model" extra, with no
 * load task. onCreate sets up the title bar, binds the views, hooks the SMS and call buttons to a
 * DetailGongjusiyongClickListener and copies the object's fields into the text views. The phone
 * number is also kept in the phone field. The activity joins ActivityStack on creation, leaves it
 * on destruction, and reports resume and pause to Umeng analytics.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.entity.VehicleInfo;
import com.norvonex.taxi.util.ActivityStack;

/**
 * 用于显示车辆的详细信息
 * */
public class DetailGongjusiyongActivity extends Activity {
	TextView titleView, typeView, colorView, statusView, oilView,
			dayRentView, hourRentView, overFeeView, companyView,
			contactView, phoneView, totalMileageView;
	LinearLayout nullLayout, loadLayout, mainLayout;
	Button smsButton, callButton;

	private TitleBar titleBar;

	ServerApi helper;

	// /////////////////////////APP的生命周期的方法定义///////////////////////////

	/**
	 * 创建的时候执行的代码
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_gongjusiyong);

		// Active current activity
		ActivityStack.addActivity(this);

		// Initialize service helper
		helper = new ServerApi(this);

		// ///////////////////////////////////初始化头部标题的信息//////////////////
		// Initialize main title
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("详情");
		// Register listener to left button
		titleBar.backListener(this);

		// //////////////////////////////初始化详情信息////////////////
		// Identify UI assembly main content
		titleView = (TextView) findViewById(R.id.tvTitle);
		typeView = (TextView) findViewById(R.id.tvType);
		colorView = (TextView) findViewById(R.id.tvColor);
		statusView = (TextView) findViewById(R.id.tvStatus);
		oilView = (TextView) findViewById(R.id.tvOil);
		dayRentView = (TextView) findViewById(R.id.tvDayrent);
		hourRentView = (TextView) findViewById(R.id.tvHourrent);
		overFeeView = (TextView) findViewById(R.id.tvOverfeer);
		contactView = (TextView) findViewById(R.id.tvContact);
		phoneView = (TextView) findViewById(R.id.tvPhone);
		totalMileageView = (TextView) findViewById(R.id.tvTotalMileage);
		companyView = (TextView) findViewById(R.id.tvCompany);

		// Identify the layouts and button controls
		nullLayout = (LinearLayout) findViewById(R.id.ll_null);
		loadLayout = (LinearLayout) findViewById(R.id.ll_load);
		mainLayout = (LinearLayout) findViewById(R.id.llMain);
		smsButton = (Button) findViewById(R.id.btnSms);
		callButton = (Button) findViewById(R.id.btnCall);

		// Register click event of buttons
		smsButton.setOnClickListener(clickListener);
		callButton.setOnClickListener(clickListener);

		// getExtras returns null when the intent has no extras, and nothing here catches the
		// resulting exception. The launching intent must therefore carry a VehicleInfo under
		// "model".
		Bundle args = getIntent().getExtras();

		VehicleInfo item = (VehicleInfo) args.get("model");

		// Each getter's result goes straight to setText with no substitute for empty values.
		titleView.setText(item.getTitle());
		typeView.setText(item.getType());
		totalMileageView.setText(item.getTotalMileage());
		statusView.setText(item.getStatus());
		phoneView.setText(item.getPhone());
		overFeeView.setText(item.getOverFee());
		oilView.setText(item.getOil());
		hourRentView.setText(item.getHourRent());
		dayRentView.setText(item.getDayRent());
		companyView.setText(item.getCompany());
		colorView.setText(item.getColor());

		// Kept as a field so code outside onCreate can use the number; it stays "" until onCreate
		// reaches this line.
		phone = item.getPhone();
	}

	/**
	 * 结束的时候执行的代码
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Sign off activity
		ActivityStack.removeActivity(this);
	}

	/**
	 * Created at construction, before onCreate, so it exists when onCreate registers it on both
	 * buttons.
	 */
	private View.OnClickListener clickListener = new DetailGongjusiyongClickListener(
			this);
	

	int selectedId = 0;
	String phone = "";
	
	@Override
	public void onPause() {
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

}

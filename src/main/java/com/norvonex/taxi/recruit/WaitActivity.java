/*
 * Waiting screen for a taxi call. onCreate starts two threads that share the waiting flag: a
 * one-second timer that drives the elapsed-time label, and a three-second poller that asks for the
 * assigned taxi. When a taxi is found, WaitUiHandler fills in the driver details and shows the
 * order panel; confirming then sends the order in the background, and CallResultHandler dials the
 * driver. The state field (0 waiting, 1 taxi assigned, 2 order confirmed) chooses what Back and
 * the order button do, and each exit path clears waiting so both loops stop.
 */
package com.norvonex.taxi.recruit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.entity.DispatchOrder;
import com.norvonex.taxi.entity.TaxiInfo;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.widget.TitleProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaitActivity extends Activity {
	
	private WaitActivity activity;
	private Button cancelButton;
	private Button orderButton;
	private Button orderCancelButton;
	TextView overTextView;
	TextView titleText;
	RelativeLayout cancelLayout;
	RelativeLayout orderLayout;
	private LinearLayout bottomLayout;
	Context context;
	/**
	 * 等待框
	 */
	TitleProgressDialog loadingDialog;
	/**
	 * 计时(秒)
	 */
	int seconds = 0;
	/**
	 * 计时(分钟)
	 */
	int minutes = 0;

	/**
	 * 是否等待中
	 */
	boolean waiting = true;
	
	/**
	 * Built from the assigned taxi's info in showTaxiInfo and sent by SubmitOrderRunnable; null
	 * until a taxi is found.
	 */
	DispatchOrder order;
	
	TextView taxiCardText;
	
	TextView driverNameText;
	
	TextView taxiSimText;
	
	TextView taxiTypeText;
	
	TextView requestTimeText;
	
	TextView taxiAddressText;
	
	TextView tipText;
	
	TextView showText;
	
	/**
	 * 0 while waiting, 1 once the poller finds a taxi, 2 after the server confirms the order.
	 */
	int state = 0; 
	/**
	 * 按钮点击
	 */
	private View.OnClickListener clickListener = new WaitClickListener(this);
	
	/**
	 * Carries timer ticks (message 0) and the found taxi (message 1) from the background threads
	 * onto the UI thread.
	 */
	Handler updateHandler = new WaitUiHandler(this);
	/**
	 * 叫车结果
	 */
	Handler resultHandler = new CallResultHandler(this);

	/**
	 * 显示取消对话框
	 */
	final void showCancelDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("您确定要取消打车吗？");
		builder.setPositiveButton("确定", new CancelOrderConfirmListener(this));
		builder.setNegativeButton("否", new CancelDeclineListener(this));
		builder.create().show();
	}

	/**
	 * 显示接单车辆信息
	 */
	void showTaxiInfo(final TaxiInfo info) {
		// Copies only the order fields that get submitted; taxi card, driver name and SIM go to
		// the text views instead.
		order = new DispatchOrder();
		order.guid = info.guid;
		order.customerTel = info.customerTel;
		order.customerName = info.customerName;
		order.sex = info.sex;
		order.taxiAddress = info.taxiAddress;
		order.requestTime = info.requestTime;
		order.taxiType = info.taxiType;
		
		SimpleDateFormat format;
		Date date;
		String hour = "";
		String minute = "";
		String requestTime = "";
		try {
			// Only hour and minute are kept, with zero padding; for example, a time part of
			// 08:05:30 shows as 08:05, and if parsing fails the time label stays empty.
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = format.parse(info.requestTime);
			hour = (date.getHours() < 10 ? "0" + date.getHours() : String.valueOf(date.getHours())) + ":";
			minute = date.getMinutes() < 10 ? "0" + date.getMinutes() : date.getMinutes() + "";
			requestTime = hour + minute;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String type = "";
		taxiCardText.setText(info.taxiCard);
		driverNameText.setText(info.driverName);
		taxiSimText.setText(info.taxiSim);
		// Any taxiType other than 0, 1 or 2 leaves the type label blank.
		switch (info.taxiType) {
		case 0:
			type = "普通电调";
			break;
		case 1:
			type = "专用电调";
			break;
		case 2:
			type = "混合电调";
			break;
		default:
			break;
		}
		taxiTypeText.setText(type);
		requestTimeText.setText(requestTime);
		taxiAddressText.setText(info.taxiAddress);
	}

	/**
	 * 已接单时拨打司机电话，否则提交订单
	 */
	void submitOrder() {
		// Once the order is confirmed, the button dials the SIM shown in taxiSimText rather than
		// resubmitting.
		if (state == 2) {
			startActivity(new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + taxiSimText.getText().toString().trim())));
		} else {
			loadingDialog = new TitleProgressDialog(context, "正在提交订单，请稍候...");
			loadingDialog.show();
			// Not cancelable, so the dialog stays up until CallResultHandler handles the result.
			loadingDialog.setCancelable(false);
			new Thread(new SubmitOrderRunnable(this)).start();
		}
	}

	/**
	 * 显示取消订单并拨打司机电话的对话框
	 */
	void showCancelCallDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("取消订单需要与司机联系，您确定要取消并拨打司机电话吗？");
		builder.setPositiveButton("确定", new CancelCallConfirmListener(this));
		builder.setNegativeButton("否", new CallDeclineListener(this));
		builder.create().show();
	}

	/**
	 * 取消订单
	 */
	void cancelOrder() {
		loadingDialog = new TitleProgressDialog(context, "正在取消订单，请稍候...");
		loadingDialog.show();
		loadingDialog.setCancelable(false);
		new Thread(new CancelTaxiRunnable(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sz_activity_wait);
		context = this;
		activity = this;
		ActivityStack.addActivity(this);
		
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		overTextView = (TextView) findViewById(R.id.tv_over);
		titleText = (TextView) findViewById(R.id.title_text);
		
		showText = (TextView) findViewById(R.id.tvShow);
		tipText = (TextView) findViewById(R.id.tv_tip);
		orderLayout = (RelativeLayout) findViewById(R.id.rl_order);
		cancelLayout = (RelativeLayout) findViewById(R.id.rl_cancel);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		
		orderButton = (Button) findViewById(R.id.btn_order);
		orderCancelButton = (Button) findViewById(R.id.btn_order_cancel);
		
		// The cancel panel shows while waiting; WaitUiHandler swaps it for the order panel when a
		// taxi arrives.
		cancelLayout.setVisibility(View.VISIBLE);
		orderLayout.setVisibility(View.GONE);
		
		taxiCardText = (TextView) findViewById(R.id.tv_TaxiCard);
		driverNameText = (TextView) findViewById(R.id.tv_DriverName);
		taxiSimText = (TextView) findViewById(R.id.tv_TaxiSIM);
		taxiTypeText = (TextView) findViewById(R.id.tv_TaxiType);
		requestTimeText = (TextView) findViewById(R.id.tv_RequestTime);
		taxiAddressText = (TextView) findViewById(R.id.tv_TaxiAddress);
		
		cancelButton.setOnClickListener(clickListener);
		orderButton.setOnClickListener(clickListener);
		orderCancelButton.setOnClickListener(clickListener);
		showText.setOnClickListener(clickListener);
		
		// 启动计时器
		Thread timerThread = new Thread(new WaitTimerRunnable(this));
		timerThread.start();

		// Both loops run while waiting is true, so they are started only after the views and
		// listeners are set up.
		Thread thread = new Thread(new OrderStatusPoller(this));
		thread.start();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer and the poller end with the screen.
		waiting = false;
		ActivityStack.removeActivity(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here: state 0 asks to cancel the call, state 1 warns before
		// leaving, and state 2 leaves directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder;
			switch (state) {
			case 0:
				showCancelDialog();
				break;
			case 1:
				builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage("您还未联系司机，确定退出后系统将会自动降低您的信用等级！或者确定退出前拨打司机电话协商解决。");
				builder.setPositiveButton("确定", new ExitConfirmListener(this));

				builder.setNegativeButton("否", new ExitDeclineListener(this));
				builder.create().show();
				break;
			case 2:
				finish();
				break;
			default:
				break;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}

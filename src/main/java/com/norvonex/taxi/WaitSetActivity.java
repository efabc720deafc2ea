/*
 * Collects a wait time for the pickup address passed in the addr extra, then hands the request to
 * WaitSetHandler through a RequestManager task. The pickup coordinates arrive as string extras and
 * are stored in startPoint and endPoint.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.search.RequestManager;
import com.norvonex.taxi.util.ActivityStack;

/**
 * 候车设置：上车地址（extra addr）与候车时间，经用户状态检查后由 WaitSetHandler 发出候车请求。
 * startPoint/endPoint are the pickup longitude/latitude (extras lng/lat).
 */
public class WaitSetActivity extends Activity {
	EditText waitTimeInput;
	String startPoint = "";
	String endPoint = "";
	Handler handler = new WaitSetHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_set);
		ActivityStack.addActivity(this);

		Intent intent = getIntent();
		// getStringExtra returns null when an extra is missing, which replaces the "" defaults
		// with null.
		startPoint = intent.getStringExtra("lng");
		endPoint = intent.getStringExtra("lat");
		((TextView) findViewById(R.id.tvAddr)).setText(intent.getStringExtra("addr"));
		waitTimeInput = (EditText) findViewById(R.id.etWaitTime);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("候车");
		titleBar.backListener(this);
	}

	/**
	 * XML onClick of btnWait: the user-status check sends message 1 to WaitSetHandler.
	 */
	public void WaitVehicle(View v) {
		// Each tap builds a new RequestManager and runs task 1. The reply goes to this screen's
		// handler.
		new RequestManager(this, handler).executeTask(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}

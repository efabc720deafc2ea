/*
 * Startup screen. onCreate copies the database from assets, then sends SplashHandler message 3
 * when a network is available or 8 when it is not. From there the handler and
 * SplashLocationListener drive the flow through the static methods here, which act on the activity
 * stored in the static field. startLocation starts a location client with GPS, detailed addresses
 * and bd09ll coordinates. enterMainPage chooses the next screen and always finishes the splash.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norvonex.taxi.callcar.NetworkDialogHelper;
import com.norvonex.taxi.dao.DatabaseReleaser;
import com.norvonex.taxi.util.AppUtils;
import com.norvonex.taxi.util.NetworkUtil;
import com.norvonex.taxi.util.PreferenceStore;

/**
 * 启动页面：释放数据库，检查网络，定位，首次运行时同步数据，然后进入引导页、登录页或主页面
 */
public class SplashScreenActivity extends Activity {
	static SplashScreenActivity activity;
	/**
	 * Becomes true once startLocation runs; this class never sets it back to false.
	 */
	static boolean initUpdate = false;
	static TextView loadingText;
	static Handler splashHandler = new SplashHandler();
	boolean located = false;
	LocationClient locationClient;

	// 开始定位，第一次定位结果由SplashLocationListener处理
	static void startLocation() {
		initUpdate = true;
		loadingText.setText("正在定位，请稍候...");
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("detail");
		option.setCoorType("bd09ll");
		// A new client is built on every call and replaces the activity's previous reference.
		activity.locationClient = new LocationClient(activity);
		activity.locationClient.setLocOption(option);
		activity.locationClient.registerLocationListener(new SplashLocationListener(activity));
		activity.locationClient.start();
		// start runs the client and requestLocation asks for a fix straight away.
		activity.locationClient.requestLocation();
	}

	static void stopLocating(SplashScreenActivity splash) {
		splash.located = true;
	}

	// 版本变化时先看引导页，没有保存的登录信息时去登录（消息2），否则进入主页面
	static void enterMainPage() {
		// A missing version_code reads as 0, so any nonzero app version sends a first run to the
		// guide.
		if (PreferenceStore.getInt("version_code", 0) != AppUtils.getVersionCode(activity)) {
			activity.startActivity(new Intent(activity, GuideViewActivity.class));
		} else if (PreferenceStore.getString("password", null) == null) {
			// Message 2 goes to the handler instead of opening a screen here, and the splash is
			// still finished just below.
			splashHandler.sendEmptyMessage(2);
		} else {
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		activity.finish();
	}

	static void showNetworkError() {
		loadingText.setText("网络未连接");
		new NetworkDialogHelper(activity).showNetworkDialog();
	}

	static void showLoadError() {
		loadingText.setText("数据加载失败，请稍后再试");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		activity = this;
		loadingText = (TextView) findViewById(R.id.tvLoading);
		// The asset copy runs on the UI thread and finishes before the network message is queued.
		new DatabaseReleaser(this).copyDatabaseFromAssets();
		// The message is queued, so the handler runs it only after onCreate returns.
		splashHandler.sendEmptyMessage(NetworkUtil.isNetworkAvailable(this) ? 3 : 8);
	}
}

/*
 * Process-wide Application that sets up the app before any activity runs, and holds session state
 * that activities share. onCreate resets the login flag and reads the server host and ports from
 * NativeInterface into AppConfig. It then starts JPush, creates the storage folders and starts the
 * Baidu map manager, which copies the same native values into this class's own static fields. The
 * lists, state, city, token and selected point are stored by reference, and getters return the
 * same objects. The screen wake lock is kept at most once through acquireWakeLock and
 * releaseWakeLock.
 */
package com.norvonex.taxi.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.PowerManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.entity.SelectedPoint;
import com.norvonex.taxi.map.MapErrorListener;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.ndk.cloud.NativeInterface;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {

	public static String appUrl = "";
	public static String serverAddress = "";
	public static int apiPort = 0;
	public static int socketUdpPort = 0;
	
	public static GeoPoint defaultGeoPoint = new GeoPoint(0, 0);
	
	//Baidu mapManager configs
	public BMapManager mapManager = null;

	/**
	 * Null means this object holds no lock; acquireWakeLock and releaseWakeLock keep that true.
	 */
	PowerManager.WakeLock wakeLock = null;

	public boolean loggedIn = false;

	/**
	 * Setters swap in the caller's list without copying, and getters hand back that same list, so
	 * a change made anywhere is seen everywhere.
	 */
	private ArrayList cacheList = new ArrayList();
	
	/**
	 * Package-private, so classes in this package can reach it without the getter.
	 */
	ArrayList driverList = new ArrayList();
	
	private ArrayList vehicleList = new ArrayList();
	
	private ArrayList notifyList = new ArrayList();
	
	private ArrayList messageList = new ArrayList();
	
	private int state = 0;
	
	//当前城市
	private String city = "";
	
	private String token = "";
	
	private SelectedPoint selectedPoint;
	
	/**
	 * Creates and acquires a lock only when none exists, so repeated calls do not stack
	 * acquisitions. The tag is this class's canonical name.
	 */
	public final void acquireWakeLock() {
		if (wakeLock == null)
		{
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	public final void setState(int paramInt)
	{
		this.state = paramInt;
	}
	
	public final void setSelectedPoint(SelectedPoint paramSelectedPoint)
	{
		this.selectedPoint = paramSelectedPoint;
	}
	
	public final void setCity(String city)
	{
		this.city = city;
	}
	
	public final void setCacheList(ArrayList paramArrayList)
	{
		this.cacheList = paramArrayList;
	}
	
	/**
	 * Clears the field after release, so the next acquireWakeLock builds a new lock.
	 */
	public final void releaseWakeLock() {		
		if ((this.wakeLock != null) && (this.wakeLock.isHeld()))
		{
			this.wakeLock.release();
			this.wakeLock = null;
		}
	}

	public final void setToken(String token)
	{
		this.token = token;
	}
	
	public final void setDriverList(ArrayList paramArrayList)
	{
		this.driverList = paramArrayList;
	}
	
	public final ArrayList getDriverList()
	{
		return this.driverList;
	}
	
	public final void setVehicleList(ArrayList paramArrayList)
	{
		this.vehicleList = paramArrayList;
	}
	
	public final ArrayList getVehicleList()
	{
		return this.vehicleList;
	}
	
	public final void setNotifyList(ArrayList paramArrayList)
	{
		this.notifyList = paramArrayList;
	}
	
	public final ArrayList getNotifyList()
	{
		return this.notifyList;
	}
	
	public final void setMessageList(ArrayList paramArrayList)
	{
		this.messageList = paramArrayList;
	}
	
	public final ArrayList getMessageList()
	{
		return this.messageList;
	}
	
	public final int getState()
	{
		return this.state;
	}
	
	public final String getCity()
	{
		return this.city;
	}
	
	public final SelectedPoint getSelectedPoint()
	{
		return this.selectedPoint;
	}
	
	/**
	 * initConfig runs first because it calls PreferenceStore.init before the store is used.
	 */
	@Override
	public void onCreate() {
		AppLog.debug("MyApplication", "onCreate");
		
		super.onCreate();

		initConfig();
		
		initJPush();
		
		initSDCard();
		
		initBaiduMaps();
	}

	@Override
	public void onTerminate() {
		// The null check and reset make a second call do nothing.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onTerminate();
	}

	private void initConfig() {
		Context appContext = getApplicationContext();
		// The store must be initialised before putBoolean; every process start marks the user as
		// logged out.
		PreferenceStore.init(appContext);
		PreferenceStore.putBoolean("isLogin", false);

		AppLog.debug("Global", "Global------->initConfig");
		
		AppConfig.appUrl = NativeInterface.getAppUrl();
		AppConfig.apiPort = NativeInterface.getAPIPort();
		AppConfig.socketUdpPort = NativeInterface.getSocketUDPPort();

		// Joins host and port with a colon; for example "a" and 8080 give "a:8080".
		AppConfig.serverAddress = AppConfig.appUrl + ":" + AppConfig.apiPort;
	}

	private void initJPush() {
		Context appContext = getApplicationContext();
		AppLog.debug("Global", "Global------->initJPush");
		
		// Debug mode is set before init so that init already runs with it.
		JPushInterface.setDebugMode(AppConfig.debugMode);

		JPushInterface.init(appContext);

		// Push is resumed on every start, because LogoutListener calls stopPush when the user logs
		// out.
		JPushInterface.resumePush(appContext);
	}

	/**
	 * Runs only when external storage is mounted. Each mkdir creates a single level, so the parent
	 * folders are made before the folders inside them; the results of mkdir are not checked.
	 */
	private void initSDCard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String jiaochePath = Environment.getExternalStorageDirectory()
					.toString() + "/jiaochebao";

			File jiaocheDir = new File(jiaochePath);
			if (!jiaocheDir.exists())
				jiaocheDir.mkdir();

			File userDir = new File(jiaochePath + "/user");
			if (!userDir.exists())
				userDir.mkdir();

			File avatarDir = new File(jiaochePath + "/user" + "/avatar");
			if (!avatarDir.exists())
				avatarDir.mkdir();

			File downloadDir = new File(jiaochePath + "/user" + "/download");
			if (!downloadDir.exists())
				downloadDir.mkdir();

			File voiceDir = new File(jiaochePath + "/user" + "/voice");
			if (!voiceDir.exists())
				voiceDir.mkdir();
		} else {
			AppLog.info("Global", "No SDCard");
		}

	}

	private void initBaiduMaps() {
		//get app url and ports from native code
		appUrl = NativeInterface.getAppUrl();
		apiPort = NativeInterface.getAPIPort();
		socketUdpPort = NativeInterface.getSocketUDPPort();

		serverAddress = appUrl + ":" + apiPort;		
		
		mapManager = new BMapManager(this);
		// Errors during map start-up are reported to MapErrorListener, which gets this
		// Application.
		mapManager.init("YOUR_BAIDU_MAP_KEY",
				new MapErrorListener(MyApplication.this));
		
		//set cycle time for baidu maps
		mapManager.getLocationManager().setNotifyInternal(10, 1);
	}
}

/*
 * Runs location reporting in the background. On create it takes a partial wake lock, starts the
 * Baidu location client with GPS first, and shows a persistent notification that opens
 * ViewDriverLocActivity. Each fix goes to LocationReporter, which sends it over UDP through the
 * socket and address fields here. On destroy the client is stopped, the wake lock released, the
 * socket closed and the notifications cancelled.
 */
package com.norvonex.taxi.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norvonex.taxi.R;
import com.norvonex.taxi.ViewDriverLocActivity;

import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 位置上传服务
 *
 */
public class LocService extends Service{
	private LocationClient locationClient;
	private Notification notification;
	private NotificationManager notificationManager;
	/**
	 * Created with the service and registered on the client in onCreate.
	 */
	private LocationReporter locationListener=new LocationReporter(this);//定位监听
	PowerManager powerManager; //电源管理
	PowerManager.WakeLock wakeLock;//唤醒锁
	
	//UDP传输变量
	DatagramSocket socket;
	/**
	 * socket and address start null. LocationReporter creates them on the first fix and reuses
	 * them after that.
	 */
	InetAddress address;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		Log.d("LocService","已开启上传位置服务");
		
		//申请唤醒锁
		powerManager = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		wakeLock  = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"LocService");
		// Held for the service's whole life, so the CPU keeps running for location updates with
		// the screen off; it is released in onDestroy.
		wakeLock.acquire(); //唤醒锁

		locationClient=new LocationClient(this);
		
		if (locationClient != null && !locationClient.isStarted()) {
			if (locationClient != null) {
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true); //打开gps
				option.setAddrType("detail");
				option.setCoorType("bd09ll");
				option.setProdName("Taxi");
				option.setPriority(LocationClientOption.GpsFirst);
				// Requests a fix every 5000 ms, which gives about one UDP report every 5 s.
				option.setScanSpan(5000);
				locationClient.setLocOption(option);
			}
			locationClient.registerLocationListener(locationListener);
			locationClient.start();
			locationClient.requestLocation();
		}
		
		//实例化通知消息管理器
		notificationManager=(NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		//实例化通知栏通知
		notification=new Notification();
		notification.icon=R.drawable.upload_loc;
		notification.tickerText="已启动上传位置服务";
		// The user cannot swipe the notification away; it lasts until onDestroy cancels it.
		notification.flags|=Notification.FLAG_NO_CLEAR;
		//定义通知的内容
		Intent i=new Intent(this,ViewDriverLocActivity.class);
		PendingIntent pi=PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(this, "上传位置服务已启动","选择停用上传位置服务", pi);
		//发出通知，每个消息请定义不同的ID
		notificationManager.notify(0, notification);
		
		super.onCreate();
	}
	
	public void onDestroy() {
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}

		if (wakeLock != null) {
			//释放唤醒锁
			wakeLock.release();
			wakeLock = null;
		}
		
		if (socket != null) {
			socket.close();
		}
		
		//销毁消息显示
		if(notificationManager!=null){
			notificationManager.cancelAll();
		}
		super.onDestroy();
	}
	

}

/*
 * Receives each Baidu location fix, logs a readable summary, and sends the fix as one
 * comma-separated UDP text packet to MyApplication.appUrl. The socket and the resolved address are
 * kept on LocService. They are created on the first fix and reused after that.
 */
package com.norvonex.taxi.services;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.util.PreferenceStore;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定位监听
 *
 */
final class LocationReporter implements BDLocationListener {

	final LocService service;
	LocationReporter(LocService service) {
		this.service = service;
	}
	
	public final void onReceiveLocation(BDLocation location) {
		StringBuffer sb = new StringBuffer(256);
		sb.append("返回时间 : ");
		sb.append(location.getTime());
		sb.append("\n定位类型 : ");
		sb.append(location.getLocType());
		sb.append("\n精度半径 : ");
		sb.append(location.getRadius() + " 米");
		sb.append("\n维度 : ");
		sb.append(location.getLatitude());
		sb.append("\n经度 : ");
		sb.append(location.getLongitude());
		
		//gps定位结果
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			sb.append("\n速度 : ");
			sb.append(location.getSpeed());
			sb.append("\n卫星 : ");
			sb.append(location.getSatelliteNumber());
			sb.append("\n方向 : ");
			sb.append(location.getDerect());
		} 
		//网络定位结果
		else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			sb.append("\n地址 : ");
			sb.append(location.getAddrStr());
		} 
		Log.d("LocService", sb.toString());
		
		DateFormat fixTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		DateFormat packetTimeFormat = new SimpleDateFormat("yyMMddHHmmss");
		
		try {
            
            //初始化socket 
			if(service.socket == null){
				// Bound to local port socketUdpPort, the same port the packets are sent to on the
				// server.
				service.socket = new DatagramSocket(MyApplication.socketUdpPort);
			}
            
			//获取IP
            if(service.address == null){
            	service.address = InetAddress.getByName(MyApplication.appUrl);
            }
        	
            // The fix time must match "yyyy-MM-dd HH:mm:ss". If parsing fails, the exception is
            // caught below and no packet goes out for this fix.
            Date fixTime = fixTimeFormat.parse(location.getTime());
            StringBuilder sbData = new StringBuilder();
			// Packet layout is *DTIU, user id, time as yyMMddHHmmss, longitude, latitude, an empty
			// field, location type, radius, direction and speed. For user 42 it reads
			// "*DTIU,42,<time>,<lng>,<lat>,,<type>,...".
			sbData.append("*DTIU");
			// The logged-in user's id (PreferenceStore, written at login); 0 when none is stored.
			sbData.append("," + PreferenceStore.getInt("userId", 0));
			sbData.append("," + packetTimeFormat.format(fixTime));
			sbData.append("," + location.getLongitude());
			sbData.append("," + location.getLatitude());
			sbData.append("," );
			sbData.append("," + location.getLocType());
			sbData.append("," + location.getRadius());
			sbData.append("," + location.getDerect());
			sbData.append("," + location.getSpeed());
			sbData.toString().getBytes();
            byte data[] = sbData.toString().getBytes("utf-8");
            DatagramPacket dataGramPacket=new DatagramPacket(data,data.length,service.address, MyApplication.socketUdpPort);
            service.socket.send(dataGramPacket);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LocService", e.toString());
        }
	}
	
	public final void onReceivePoi(BDLocation location) {}
}

package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocationListener (its location service can't be had). */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}

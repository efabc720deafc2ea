package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKGeneralListener (the SDK can't be had). */
public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}

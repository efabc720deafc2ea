package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKOfflineMapListener (its map service can't be had): type 0 is progress of a city. */
public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}

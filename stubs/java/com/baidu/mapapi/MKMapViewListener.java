package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MKMapViewListener (the SDK can't be had): told after a drag or zoom. */
public interface MKMapViewListener {
	void onMapMoveFinish();
}

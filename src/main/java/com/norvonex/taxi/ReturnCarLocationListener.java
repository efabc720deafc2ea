/*
 * Turns each non-null location fix into a GeoPoint in microdegrees and records it as the shared
 * MyApplication.defaultGeoPoint. A fix also moves the map and requests the address only while the
 * activity's autoLocate flag is set.
 */
package com.norvonex.taxi;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.norvonex.taxi.app.MyApplication;

final class ReturnCarLocationListener implements LocationListener
{

    final ReturnCarActivity activity;

    ReturnCarLocationListener(ReturnCarActivity returncaractivity)
    {
        super();
        activity = returncaractivity;
    }

    /**
     * 位置变化时调方法
     */
    public final void onLocationChanged(Location location)
    {
    	GeoPoint currentPoint;
    	if (location != null) {
		// Multiplying by one million and casting truncates toward zero, so a latitude of 39.9
		// becomes 39900000.
		currentPoint = new GeoPoint((int) (location.getLatitude() * 1000000),
				(int) (location.getLongitude() * 1000000));
		if (activity.autoLocate) {
			//如果点击了当前位置按钮,则可进行位置的设置
			ReturnCarActivity.mapView.getController().animateTo(currentPoint);
			activity.currentPoint = currentPoint;
			// 请求地址文本及POI列表
			activity.requestAddress(currentPoint);
		}
		// The dialog is cancelled only on the first recorded fix. The assignment below must come
		// after this check; once defaultGeoPoint is set, the check is false for every later fix.
		if (MyApplication.defaultGeoPoint == null && activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		MyApplication.defaultGeoPoint = currentPoint;
    	}
    }
}

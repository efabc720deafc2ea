/*
 * Turns each non-null location fix into a GeoPoint in microdegrees and stores it as the shared
 * MyApplication.defaultGeoPoint. The map animates to a fix only while no point has been stored
 * yet, by this or any other listener; later fixes only update the shared point.
 */
package com.norvonex.taxi;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.norvonex.taxi.app.MyApplication;

final class RouteMapLocationListener implements LocationListener
{

    final RouteMapActivity activity;

    /**
     * 位置变化时调方法
     */
    public final void onLocationChanged(Location location)
    {
    	GeoPoint currentPoint;
    	if (location != null) {
		currentPoint = new GeoPoint((int) (location.getLatitude() * 1000000),
				(int) (location.getLongitude() * 1000000));
		if (MyApplication.defaultGeoPoint == null) {
			activity.mapView.getController().animateTo(currentPoint);
		}
		MyApplication.defaultGeoPoint = currentPoint;
    	}
    }

    RouteMapLocationListener(RouteMapActivity routemapactivity)
    {
        super();
        activity = routemapactivity;
    }
}

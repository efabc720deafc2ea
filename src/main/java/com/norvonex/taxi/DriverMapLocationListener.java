/*
 * Location callback for ViewDriverMapActivity that converts each fix to a GeoPoint and shares it
 * through MyApplication.defaultGeoPoint.
 */
package com.norvonex.taxi;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.norvonex.taxi.app.MyApplication;

/**
 * Tracks the device location for the driver map.
 */
final class DriverMapLocationListener implements LocationListener{
    final ViewDriverMapActivity activity;
    
    DriverMapLocationListener(ViewDriverMapActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Null locations are ignored. The map pans only while followUser is set, but
        // defaultGeoPoint is always updated for the locate button.
        if (location != null) {
            // GeoPoint takes microdegrees: a latitude of 30.5 becomes 30500000, and the int cast
            // drops any fraction beyond six decimal places.
            GeoPoint p = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
            if(activity.followUser){
                ViewDriverMapActivity.mapView.getController().animateTo(p);
            }
            MyApplication.defaultGeoPoint = p;  
        }
    }

}

/*
 * Handles three map buttons by view id: locate, zoom in and zoom out. Locate uses the
 * application's stored default point if there is one: it asks for that point's address and
 * animates the map to it. Without a stored point, it starts location updates and shows a wait
 * message. Each zoom button re-enables the opposite button before zooming.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.app.MyApplication;

final class DriverMapClickListener implements View.OnClickListener{
    final ViewDriverMapActivity activity;
    
    DriverMapClickListener(ViewDriverMapActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()){
        case R.id.btnPosition:
            if(MyApplication.defaultGeoPoint != null){
                activity.followUser = true;
                activity.requestAddress(MyApplication.defaultGeoPoint);
                ViewDriverMapActivity.mapView.getController().animateTo(MyApplication.defaultGeoPoint);
            }else{
                activity.locationManager.requestLocationUpdates(activity.locationListener);
                Toast.makeText(ViewDriverMapActivity.context, "正在获取位置，请稍后...", Toast.LENGTH_SHORT).show();
            }
            // Runs in both branches, so the icon changes even while a location fix is still
            // pending.
            activity.positionButton.setImageDrawable(activity.locatedIcon);
            break;
        case R.id.btnZoomUp:
            // After zooming in, zooming out is possible again, so its button is enabled. The
            // zoom-out case does the same for the zoom-in button.
            activity.zoomDownButton.setEnabled(true);
            activity.mapController.zoomIn();
            break;
        case R.id.btnZoomDown:            
            activity.zoomUpButton.setEnabled(true);
            activity.mapController.zoomOut();
            break;
        }
    }

}

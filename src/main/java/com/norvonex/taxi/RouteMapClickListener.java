/*
 * Handles the zoom-in, zoom-out and position buttons of the route map through the activity's map
 * controller. The position button recenters on MyApplication.defaultGeoPoint only once some
 * location has been recorded; before that it does nothing.
 */
package com.norvonex.taxi;

import android.view.View;

import com.norvonex.taxi.app.MyApplication;

final class RouteMapClickListener
    implements android.view.View.OnClickListener
{

    final RouteMapActivity activity;

    /**
     * 事件处理,实现View.OnClickListener接口
     */
    public final void onClick(View view)
    {
        switch (view.getId())
        {
		default:
			break;
		case R.id.btnZoomUp:
			activity.mapController.zoomIn();
			break;
		case R.id.btnZoomDown:
			activity.mapController.zoomOut();
			break;
		case R.id.btnPosition:
			if (MyApplication.defaultGeoPoint != null) {
			activity.mapController.setCenter(MyApplication.defaultGeoPoint);
			}
			break;
		}
    }

    RouteMapClickListener(RouteMapActivity routemapactivity)
    {
        super();
        activity = routemapactivity;
    }
}

/*
 * Routes clicks on the return car map screen to the matching action: address search, stepping
 * through taxis, locating the user, zooming, choosing a city, opening the current order screen or
 * the recruit option. One Intent is created per click, but only the city and order cases use it.
 * Some actions go through static members of ReturnCarActivity and others through the held
 * instance.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.app.MyApplication;

final class ReturnCarClickListener implements View.OnClickListener
{

    final ReturnCarActivity activity;

    ReturnCarClickListener(ReturnCarActivity returncaractivity)
    {
        super();
        activity = returncaractivity;
    }

    /**
     * 事件处理,实现View.OnClickListener接口
     */
    @SuppressWarnings("deprecation")
	public final void onClick(View view)
    {
        Intent intent = new Intent();
        switch (view.getId())
        {
		default:
			break;
		case R.id.btnSearchAddress:
			ReturnCarActivity.searchAddress(activity);
			break;
		case R.id.btnBack:
			ReturnCarActivity.showPreviousTaxi(activity);
			break;
		case R.id.btnBefore:
			ReturnCarActivity.showNextTaxi(activity);
			break;
		case R.id.btnPosition:
			// With a known default point, the map jumps to it, and the address is requested at
			// once. Without one, location updates are started and a short toast asks the user to
			// wait. autoLocate is set true in both branches.
			if (MyApplication.defaultGeoPoint != null) {
			activity.setAutoLocate(true);
			ReturnCarActivity.mapView.getController().animateTo(
					MyApplication.defaultGeoPoint);
			activity.currentPoint = MyApplication.defaultGeoPoint;
			activity.requestAddress(MyApplication.defaultGeoPoint);
			} else {
			activity.setAutoLocate(true);
			activity.locationManager
					.requestLocationUpdates(activity.locationListener);
			Toast.makeText(activity, "正在获取位置，请稍后...",
					Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnZoomUp:
			// 按放大
			activity.zoomDownButton.setEnabled(true);
			activity.mapController.zoomIn();
			break;

		case R.id.btnZoomDown:
			// 按缩小
			activity.zoomUpButton.setEnabled(true);
			activity.mapController.zoomOut();
			break;

		case R.id.tvCity:
			// 点击当前城市
			intent
					.setClass(activity, CityActivity.class);
			// The caller's name goes in the "activity" extra, so CityActivity receives which
			// screen opened it.
			intent.putExtra("activity", "ReturnCarActivity");
			activity.startActivity(intent);
			break;
		case R.id.btn_order:
			intent.setClass(ReturnCarActivity.context,
					CurrentOperationActivity.class);
			ReturnCarActivity.context.startActivity(intent);
			break;
		case R.id.btnRight:
			ReturnCarActivity.openRecruitOption(activity);
			break;
		}
    }
}

/*
 * Routes clicks on the rental car map screen to RentalCarActivity by view id: keyword search,
 * reverse geocoding of the map centre, the city and order screens, stepping through found cars,
 * recentring on the last fix, zooming, and passing the current entry's contact to DialogUtils. It
 * shares static state with the activity, chiefly mapCenter, taxiList and currentIndex, and reuses
 * the activity's intent to change screens.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.entity.OrderSummary;
import com.norvonex.taxi.util.DialogUtils;

/**
 * 租赁车辆地图上各控件使用到的通用监听器
 * 包括订单按钮、切换城市、定位和缩放按钮等
 *
 */
final class RentalCarClickListener implements View.OnClickListener {
    final RentalCarActivity activity;

    RentalCarClickListener(RentalCarActivity rentalCarActivity) {
        this.activity = rentalCarActivity;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSearchAddress:
                RentalCarActivity.searchKeyword(this.activity);
                break;
            case R.id.btnRight:
                // Without a map centre there is nothing to geocode, so only a toast is shown.
                if (RentalCarActivity.mapCenter == null) {
                    Toast.makeText(RentalCarActivity.appContext, "当前位置无效,请检查网络！", Toast.LENGTH_SHORT).show();
                } else {
                    activity.locationManager.requestLocationUpdates(activity.locationListener);
                    RentalCarActivity.searcher.reverseGeocode(RentalCarActivity.mapCenter);
                }
                break;
            case R.id.tvCity:
                // activity.intent is shared, so the extra put here stays on it for later clicks
                // such as btn_order.
                activity.intent.setClass(RentalCarActivity.appContext,
                        CityActivity.class);
                activity.intent.putExtra("activity", "CarRentalActivity");
                RentalCarActivity.appContext.startActivity(activity.intent);
                break;
            case R.id.btn_order:
                activity.intent.setClass(RentalCarActivity.appContext,
                        CurrentOperationActivity.class);
                RentalCarActivity.appContext.startActivity(activity.intent);
                break;
            case R.id.btnBack:
                RentalCarActivity.showPreviousTaxi(this.activity);
                break;
            case R.id.btnPosition:
                // Does nothing while MyApplication.defaultGeoPoint is unset.
                if (MyApplication.defaultGeoPoint == null)
                    return;
                activity.setFollowLocation(true);
                // The map is moved, mapCenter is set to the same point, and that point is
                // geocoded, which keeps all three in step.
                RentalCarActivity.mapView.getController().animateTo(MyApplication.defaultGeoPoint);
                RentalCarActivity.mapCenter = MyApplication.defaultGeoPoint;
                RentalCarActivity.geocodeAt(MyApplication.defaultGeoPoint);
                break;
            case R.id.btnZoomUp:
                // Zooming in re-enables zoomOutButton, and zooming out re-enables zoomInButton.
                activity.zoomOutButton.setEnabled(true);
                RentalCarActivity.mapController.zoomIn();
                break;
            case R.id.btnZoomDown:
                activity.zoomInButton.setEnabled(true);
                RentalCarActivity.mapController.zoomOut();
                break;
            case R.id.btnBefore:
                RentalCarActivity.showNextTaxi(this.activity);
                break;
            // This needs taxiList to be non-empty with currentIndex inside it, and the element is
            // cast to OrderSummary.
            case R.id.tvPhone:
                // Calls the manager of the point shown (phoneText holds "管理员：" and the number).
                new DialogUtils(RentalCarActivity.appContext).showCallDriverWithName(
                        ((OrderSummary) RentalCarActivity.taxiList.get(RentalCarActivity.currentIndex)).getContact());
                break;
            default:
                break;
        }
    }
}

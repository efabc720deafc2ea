/*
 * On any broadcast, shows a cancelable progress dialog and starts a NearbySearcher that is handed
 * RentalCarActivity.handler. The search centres on the point saved under "_lat" and "_lon".
 */
package com.norvonex.taxi;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.search.NearbySearcher;
import com.norvonex.taxi.util.PreferenceStore;

final class RentalCarNearbyReceiver extends BroadcastReceiver {
    final RentalCarActivity activity;

    RentalCarNearbyReceiver(RentalCarActivity rentalCarActivity) {
        this.activity = rentalCarActivity;
    }

    public final void onReceive(Context context, Intent intent) {
        RentalCarActivity.progressDialog = ProgressDialog.show(RentalCarActivity.appContext, "", "正在搜索附近车辆,请稍后...", true, true);
        NearbySearcher nearbySearcher = new NearbySearcher(RentalCarActivity.appContext, RentalCarActivity.handler);
        // The saved values are integer millionths of a degree, the form GeoPoint's int constructor
        // takes; with nothing saved, the search centres on 0,0.
        int lat = PreferenceStore.getInt("_lat", 0);
        int lon = PreferenceStore.getInt("_lon", 0);
        nearbySearcher.search(new GeoPoint(lat, lon), -1, -1, 3);
    }
}

/*
 * Applies nearby search results to RentalCarActivity on the UI thread, keyed on arg1: 0 shows a
 * none-found toast, 1 shows the text in obj, 2 shows the first car, 3 redraws all markers, and 9
 * stores a new car list from obj and draws it.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

final class RentalCarResultHandler extends Handler {
    public final void handleMessage(Message message) {
        switch (message.arg1) {
            case 0:
                if (RentalCarActivity.progressDialog != null) {
                    RentalCarActivity.progressDialog.cancel();
                }
                Toast.makeText(RentalCarActivity.appContext, "方圆3公里内未找到空闲的租赁车辆！请稍后再试！", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(RentalCarActivity.appContext, message.obj.toString(), Toast.LENGTH_LONG).show();
                break;
            case 2:
                RentalCarActivity.showFirstTaxi();
                break;
            case 3:
                RentalCarActivity.clearTaxiMarkers();
                RentalCarActivity.showTaxiMarkers();
                Toast.makeText(RentalCarActivity.appContext, "附近已找到 " + RentalCarActivity.taxiList.size() + " 辆租赁车辆", Toast.LENGTH_LONG).show();
                break;
            case 9:
                if (RentalCarActivity.progressDialog != null) {
                    RentalCarActivity.progressDialog.cancel();
                }
                // obj must be an ArrayList; it replaces taxiList, which the click listener indexes
                // with currentIndex.
                RentalCarActivity.taxiList = (ArrayList) message.obj;
                Toast.makeText(RentalCarActivity.appContext, "附近已找到 " + RentalCarActivity.taxiList.size() + " 辆租赁车辆", Toast.LENGTH_LONG).show();
                if (RentalCarActivity.taxiList.size() > 0) {
                    RentalCarActivity.showTaxiMarkers();
                }
                break;
            default:
                break;
        }
        // Every message, known or not, ends by cancelling any progress dialog. The field is not
        // cleared here, so later messages cancel the same dialog again.
        if (RentalCarActivity.progressDialog != null) {
            RentalCarActivity.progressDialog.cancel();
        }
        super.handleMessage(message);
    }
}

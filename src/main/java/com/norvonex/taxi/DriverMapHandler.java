/*
 * Applies background results to the driver map screen through its static fields, keyed by
 * msg.what. 1 places a pickup pin from the GeoPoint in msg.obj. 2 and 4 report failures. 3 reloads
 * the user location after an upload. 7 redraws the taxi position. Every message first cancels any
 * open progress dialog. The tasks in this package post to ViewDriverMapActivity.messageHandler: 1
 * and 2 come from the location fetch, 3 and 4 from the upload, and 7 from the taxi poll.
 */
package com.norvonex.taxi;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.map.InfoWindowTextOverlay;

final class DriverMapHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (ViewDriverMapActivity.progressDialog != null) {
            ViewDriverMapActivity.progressDialog.cancel();
        }
        switch (msg.what) {
        case 1:
            
            // The old pickup pin is cleared first, so repeated fetches leave only one pin on the
            // map.
            ViewDriverMapActivity.clearPickupOverlay();
            ViewDriverMapActivity.pickupPoint = (GeoPoint) msg.obj;
            Drawable pickupImg = ViewDriverMapActivity.context.getResources().getDrawable(R.drawable.positionpin);
            // The overlay gets the map view, the pickup point, a caption and the shared info view
            // and text, so it can show that caption for the pin.
            InfoWindowTextOverlay pickupOverlay = new InfoWindowTextOverlay(pickupImg, ViewDriverMapActivity.mapView, ViewDriverMapActivity.pickupPoint, "这里是上车位置", ViewDriverMapActivity.overlayView, ViewDriverMapActivity.infoText);
            pickupOverlay.addItem(new OverlayItem(ViewDriverMapActivity.pickupPoint, "", ""));
            ViewDriverMapActivity.mapView.getOverlays().add(pickupOverlay);
            ViewDriverMapActivity.mapView.getController().animateTo(ViewDriverMapActivity.pickupPoint);
            // Kept in the activity's static field, so the pin can be reached later when it is
            // replaced.
            ViewDriverMapActivity.pickupOverlay = pickupOverlay;
            
            break;
        case 2:
            Toast.makeText(ViewDriverMapActivity.context, "获取上车位置失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            break;
        case 7:
            ViewDriverMapActivity.refreshTaxiPosition();
            break;
        case 3:
            ViewDriverMapActivity.loadUserLocation();
            Toast.makeText(ViewDriverMapActivity.context, "上传位置成功！", Toast.LENGTH_SHORT).show();
            break;
            
        case 4:
            Toast.makeText(ViewDriverMapActivity.context, "上传位置失败！", Toast.LENGTH_SHORT).show();
            break;
            
        default:
            break;
        }
        super.handleMessage(msg);
    }
}

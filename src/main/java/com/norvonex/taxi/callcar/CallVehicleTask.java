/*
 * Background job behind CallVehicleManager.callVehicle. It posts the user, pickup point, fare and
 * optional drop-off to the wait-vehicle service with isPush set. It then maps the reply to a code
 * in Message.arg1 and sends it to the manager's static handler for display. The progress dialog
 * opened by callVehicle is dismissed here once the request ends, whatever the outcome.
 */
package com.norvonex.taxi.callcar;

import android.os.Message;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class CallVehicleTask implements Runnable {
    /**
     * Held only to reach the manager's progress helper.
     */
    final CallVehicleManager manager;
    private final String pickupLng;
    private final String pickupLat;
    private final int money;
    private final String dropLng;
    private final String dropLat;

    /**
     * Built by callVehicle from its fare and coordinates. The drop strings must be non-null, and
     * empty means no destination.
     */
    CallVehicleTask(CallVehicleManager manager, String pickupLng, String pickupLat, int money, String dropLng, String dropLat) {
        this.manager = manager;
        this.pickupLng = pickupLng;
        this.pickupLat = pickupLat;
        this.money = money;
        this.dropLng = dropLng;
        this.dropLat = dropLat;
    }

    @Override
    public final void run() {
        String url = MyApplication.serverAddress + "/IService/WaitVehicle";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", String.valueOf(PreferenceStore.getInt("userId", 0))));
        params.add(new BasicNameValuePair("lng", pickupLng));
        params.add(new BasicNameValuePair("lat", pickupLat));
        params.add(new BasicNameValuePair("money", String.valueOf(money)));
        params.add(new BasicNameValuePair("isPush", "1"));
        // As in CallVehicleRequest, the destination is sent only when both strings are non-empty.
        if (!dropLng.equals("") && !dropLat.equals("")) {
            params.add(new BasicNameValuePair("dlng", dropLng));
            params.add(new BasicNameValuePair("dlat", dropLat));
        }
        String result;
        JSONObject jsonObject;
        Message message;
        String status;
        // One Message is created up front so the catch block can reuse it. Each path sends it
        // exactly once, because a failure before a send falls through to the catch.
        message = new Message();
        try {
            result = HttpUtil.post(url, params);
            jsonObject = new JSONObject(result);
            status = jsonObject.getString("status");
            // Status "1" gives code 2, "2" gives code 6 with the driver count, and anything else
            // gives code 3 with the server's msg.
            if (status.equals("1")) {
                message.arg1 = 2;
                CallVehicleManager.handler.sendMessage(message);
            } else if (status.equals("2")) {
                message.arg1 = 6;
                // A status "2" reply without an integer count throws here. The catch then
                // overwrites arg1 and sends failure code 4 instead.
                int count = jsonObject.getInt("count");
                message.obj = count;
                CallVehicleManager.handler.sendMessage(message);
            } else {
                message.arg1 = 3;
                message.obj = jsonObject.getString("msg");
                CallVehicleManager.handler.sendMessage(message);
            }
        } catch (Exception e) {
            // Network errors, unparseable JSON and missing fields all land here, and no error text
            // is passed on.
            message.arg1 = 4;
            CallVehicleManager.handler.sendMessage(message);
        } finally {
            // finally runs after the message is queued, so the progress is dismissed even when the
            // post throws.
            manager.progress.dismissProgress();
        }
    }
}

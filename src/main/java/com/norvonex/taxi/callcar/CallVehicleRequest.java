/*
 * Asks the server for a specific vehicle and driver. It posts the ids, user, fare and pickup
 * point, plus the drop-off point when both drop coordinates are given. On status "1" it stores the
 * vehicle id and opens CallActivity with val. The post runs on whatever thread calls sendRequest,
 * and each outcome is reported with a toast or the new activity.
 */
package com.norvonex.taxi.callcar;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norvonex.taxi.CallActivity;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class CallVehicleRequest {
    private Context context;

    public CallVehicleRequest(Context context) {
        this.context = context;
    }

    /**
     * dropLng and dropLat must be non-null; pass empty strings to leave the destination out. val
     * is never sent to the server, only forwarded as the "val" extra.
     */
    public final void sendRequest(int vehicleId, int driverId, String val, int money,
                            String pickupLng, String pickupLat, String dropLng, String dropLat) {
        String url = MyApplication.serverAddress + "/ZhaoChe";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("vehicleId", String.valueOf(vehicleId)));
        params.add(new BasicNameValuePair("driverId", String.valueOf(driverId)));
        params.add(new BasicNameValuePair("userId", String
                .valueOf(PreferenceStore.getInt("userId", 0))));
        params.add(new BasicNameValuePair("money", String.valueOf(money)));
        params.add(new BasicNameValuePair("lng", pickupLng));
        params.add(new BasicNameValuePair("lat", pickupLat));
        // Both coordinates must be non-empty. If only one is, neither is sent.
        if (!dropLng.equals("") && !dropLat.equals("")) {
            params.add(new BasicNameValuePair("dlng", dropLng));
            params.add(new BasicNameValuePair("dlat", dropLat));
        }
        String result;
        JSONObject jsonObject;
        String status;
        try {
            result = HttpUtil.post(url, params);
            jsonObject = new JSONObject(result);
            status = jsonObject.getString("status");
            if (status.equals("1")) {
                // The vehicle id is saved only after the server accepts, so a refused request
                // leaves any previously stored id in place.
                PreferenceStore.putInt("vehicleId", vehicleId);
                Intent intent = new Intent();
                intent.putExtra("val", val);
                // The activity is started from the given context with no extra flags. An exception
                // here is caught below and shown as the generic failure toast.
                intent.setClass(context, CallActivity.class);
                context.startActivity(intent);
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(context, msg, Toast.LENGTH_LONG)
                        .show();
            }
        } catch (Exception ex) {
            // Reached on any exception: network failure, unparseable JSON, or a missing status or
            // msg field.
            Toast.makeText(context, "招车失败！", Toast.LENGTH_LONG).show();
        }
    }
}

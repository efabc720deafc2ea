/*
 * Entry point for waiting for a vehicle. callVehicle shows a progress dialog and starts a
 * background CallVehicleTask, whose result comes back through the shared static handler;
 * cancelWaiting asks the server to end the wait. The context is a static field shared with
 * CallVehicleHandler, so each new manager replaces the context that every handler message uses.
 */
package com.norvonex.taxi.callcar;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.util.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class CallVehicleManager {
    /**
     * Set by the constructor. It is static so the handler and cancelWaiting, which have no
     * instance, can reach it.
     */
    static Context context;
    ProgressHelper progress;
    /**
     * Created when the class loads. Handler's no-argument constructor binds it to the Looper of
     * the loading thread, so the class must first be touched on the UI thread.
     */
    static Handler handler = new CallVehicleHandler();

    public CallVehicleManager(Context context) {
        CallVehicleManager.context = context;
        progress = new ProgressHelper(CallVehicleManager.context);
    }

    /**
     * Runs the HTTP post on the calling thread and then toasts, so a constructor must have set the
     * context first. Status "1" clears the app token. Any other status shows the server's msg. Any
     * exception, including a missing msg field, shows the generic failure toast.
     */
    public static void cancelWaiting() {
        String url = MyApplication.serverAddress + "/WaitVehicle/CancelWaitVehicle";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // userId falls back to 0 when none is stored.
        params.add(new BasicNameValuePair("userId", String
                .valueOf(PreferenceStore.getInt("userId", 0))));
        try {
            String result = HttpUtil.post(url, params);
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                MyApplication myApplication = (MyApplication) context
                        .getApplicationContext();
                myApplication.setToken("");
                Toast.makeText(context, "取消成功！", Toast.LENGTH_LONG).show();
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "取消失败！", Toast.LENGTH_LONG).show();
        }
    }

    public final  void callVehicle(int fare, String startLng, String startLat,
                                   String endLng, String endLat) {
        // The task's finally block dismisses this progress whatever the outcome.
        progress.showProgress("正在为您候车，请稍后...");
        // Mind the argument order: the task takes the pickup coordinates before the fare.
        Thread thread = new Thread(new CallVehicleTask(this, startLng, startLat,
                fare, endLng, endLat));
        thread.start();
    }


}

/*
 * Main-thread handler that turns the outcome code in Message.arg1 into a stored token, a dialog or
 * a toast. It reads the context that CallVehicleManager keeps in a static field, so a manager must
 * be constructed before any message arrives.
 */
package com.norvonex.taxi.callcar;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.entity.Reservation;
import com.norvonex.taxi.util.DialogUtils;
import com.norvonex.taxi.util.TimeUtils;

final class CallVehicleHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        // A new DialogUtils is built for every message, including codes that never use it.
        DialogUtils dialogUtils = new DialogUtils(CallVehicleManager.context);
        MyApplication myApplication = (MyApplication) CallVehicleManager.context.getApplicationContext();
        // Codes 2, 3, 4 and 6 are the ones CallVehicleTask sends. Code 1 expects obj to be a token
        // string, code 5 expects a Reservation, and any other code does nothing.
        switch (message.arg1) {
            default:
                break;

            case 1:
                myApplication.setToken(message.obj.toString());
                dialogUtils.showWaitingWarning(message.obj.toString());
                break;

            case 2:
                // On success the token becomes the current date-time. cancelWaiting later clears
                // it to an empty string.
                myApplication.setToken(TimeUtils.getCurrentDateTime());
                Toast.makeText(CallVehicleManager.context, "候车成功！", Toast.LENGTH_LONG).show();
                break;

            case 3:
                Toast.makeText(CallVehicleManager.context, message.obj.toString(), Toast.LENGTH_LONG).show();
                break;

            case 4:
                Toast.makeText(CallVehicleManager.context, "候车失败！", Toast.LENGTH_LONG).show();
                break;

            case 5:
                Reservation reservation = (Reservation) message.obj;
                dialogUtils.showReservationWarning(reservation);
                break;

            case 6: {
                // number of nearby drivers the request was pushed to
                int i = Integer.parseInt(message.obj.toString());
                // A count of zero or less falls back to the plain success toast. For example, obj
                // 3 shows the pushed-to-3-drivers toast and obj 0 shows "候车成功！".
                if (i > 0) {
                    Toast.makeText(CallVehicleManager.context, "已经推送给附近 " + i + " 位司机", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(CallVehicleManager.context, "候车成功！", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
        super.handleMessage(message);
    }
}

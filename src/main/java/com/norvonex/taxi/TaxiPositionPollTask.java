/*
 * Polls a taxi's position. While ViewDriverMapActivity.running is true, it stores the position
 * from the server in a static field, posts message 7 so the handler redraws it, and then sleeps.
 * The position is handed over through that static field, not through the message.
 */
package com.norvonex.taxi;

import android.os.Message;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;

final class TaxiPositionPollTask implements Runnable{
    final ViewDriverMapActivity activity;
    private final int taxiId;
    
    TaxiPositionPollTask(ViewDriverMapActivity activity , int taxiId){
        this.activity = activity;
        this.taxiId = taxiId;
    }

    @Override
    public final void run() {
        // running is checked only between rounds, so clearing it stops the loop only after the
        // current sleep ends.
        while(ViewDriverMapActivity.running){
            try {
                ViewDriverMapActivity.currentPosition = ServerApi.getCurrentPosition(String.valueOf(this.taxiId));
                
                Message msg = new Message();
                msg.what = 7;
                ViewDriverMapActivity.messageHandler.sendMessage(msg);
                
                // The interval comes from the stored taxiUpdateTime in seconds and defaults to 5,
                // which is 5000 ms.
                Thread.sleep(PreferenceStore.getInt("taxiUpdateTime", 5) * 1000);
                AppLog.debug("ViewDriverMapActivity", "更新车辆位置");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

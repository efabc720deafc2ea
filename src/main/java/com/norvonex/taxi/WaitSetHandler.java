/*
 * On message 1, reads the wait time the user typed. It then asks CallVehicleManager to call a
 * vehicle with that time and the activity's start and end points.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.callcar.CallVehicleManager;

final class WaitSetHandler extends Handler{
    
    final WaitSetActivity activity;
    WaitSetHandler(WaitSetActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Only message 1 is handled. An empty or non-numeric wait time is told, and nothing is sent.
        switch(msg.what){
       
        case 1:
            int waitTime;
            try {
                // Integer.valueOf throws NumberFormatException for input such as "" or "abc", and
                // that is caught below. "15" gives 15. A negative value such as "-3" parses and
                // goes through.
                waitTime = Integer.valueOf( activity.waitTimeInput.getText().toString() );
            } catch (NumberFormatException e) {
                Toast.makeText(activity, "请输入候车时间", Toast.LENGTH_SHORT).show();
                break;
            }
            
            CallVehicleManager service = new CallVehicleManager(activity);
            // The last two arguments are passed as empty strings.
            service.callVehicle(waitTime, activity.startPoint, activity.endPoint , "" , "");
            break;
            
        
        }
      super.handleMessage(msg);
    }
}

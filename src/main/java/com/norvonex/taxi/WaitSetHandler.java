package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;

import com.norvonex.taxi.callcar.CallVehicleManager;

final class WaitSetHandler extends Handler{
    
    final WaitSetActivity activity;
    WaitSetHandler(WaitSetActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Only message 1 is handled. Empty or non-numeric input throws NumberFormatException,
        // which is not caught here.
        switch(msg.what){
       
        case 1:
            int waitTime = Integer.valueOf( activity.waitTimeInput.getText().toString() );
            
            CallVehicleManager service = new CallVehicleManager(activity);
            // Both trailing arguments are always empty strings.
            service.callVehicle(waitTime, activity.startPoint, activity.endPoint , "" , "");
            break;
            
        
        }
      super.handleMessage(msg);
    }
}

/*
 * Dialog handler for the driver map that stops LocService, matching the service by class through
 * an explicit intent. Stopping a service that is not running has no effect.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvonex.taxi.services.LocService;

/**
 * Stops LocService. The button index is ignored.
 */
final class DriverMapStopLocServiceListener implements DialogInterface.OnClickListener{
    final ViewDriverMapActivity activity;
    
    DriverMapStopLocServiceListener(ViewDriverMapActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(ViewDriverMapActivity.context,LocService.class);
        activity.stopService(intent);
    }

}

/*
 * Background job that sends the activity's current point to the server in degrees. It then posts 3
 * to the map handler on success, or 4 on failure.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class PositionUploadTask implements Runnable{
    final ViewDriverMapActivity activity;
    
    PositionUploadTask(ViewDriverMapActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {        
        // E6 integers are divided by 1E6 back to degrees and turned into strings. For example,
        // 31234500 becomes "31.2345". currentPoint must be non-null at this point.
        if(ServerApi.updateLocation(String.valueOf(activity.currentPoint.getLatitudeE6() / 1E6) , String.valueOf(activity.currentPoint.getLongitudeE6() / 1E6) )){
            ViewDriverMapActivity.messageHandler.sendEmptyMessage(3);
        }else{
            ViewDriverMapActivity.messageHandler.sendEmptyMessage(4);
        }
    }

}

/*
 * Background job that fetches a stored location by record id from the server and posts it to the
 * map screen's handler. On success it sends what 1 with a GeoPoint in obj. If anything throws, it
 * sends what 2.
 */
package com.norvonex.taxi;

import android.os.Message;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.LocationInfo;

final class LocationFetchTask implements Runnable{
    private final int recordId;
    LocationFetchTask(int recordId){
        this.recordId = recordId;
    }
    
    @Override
    public final void run() {
        
        Message msg = new Message();
        try{
            LocationInfo record = ServerApi.getLocation(recordId,0);
            // Latitude and longitude are scaled to E6, e.g. 31.2345 becomes 31234500.
            msg.obj = new GeoPoint((int)(record.getLat()* 1E6), (int)(record.getLng()* 1E6));
            msg.what = 1;
        }catch(Exception e){
            msg.what = 2;
            e.printStackTrace();
        }
        // Sent whether or not the fetch worked, so the receiver always hears back.
        ViewDriverMapActivity.messageHandler.sendMessage(msg);
    }
}

/*
 * Each broadcast stamps lastUpdateDate with the receive time and starts one fetch thread, using
 * the driverId held in ViewDriverLocActivity at that moment.
 */
package com.norvonex.taxi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

/**
 * Push "20" (re-broadcast by PushReceiver): the driver has sent its position, so it is fetched.
 */
final class DriverLocReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		ViewDriverLocActivity.lastUpdateDate = new Date();
		new Thread(new DriverLocFetchRunnable(ViewDriverLocActivity.driverId)).start();
	}
}

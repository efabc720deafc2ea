/*
 * Fetches current carpools on a worker thread into carpoolList and signals CurrentCarpoolHandler
 * with arg1 1; if the fetch throws, no message is sent, but the finally block still cancels
 * progressDialog.
 */
package com.norvonex.taxi;

import android.os.Message;

import com.norvonex.taxi.app.ServerApi;

final class CurrentCarpoolLoadRunnable implements Runnable {
	final CurrentCarpoolActivity activity;

	CurrentCarpoolLoadRunnable(CurrentCarpoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Message msg = new Message();
			activity.carpoolList = ServerApi.listCurrentCarpools();
			msg.arg1 = 1;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			return;
		} finally {
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
		}
	}
}

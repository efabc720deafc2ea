/*
 * Loads the next carpool page on a worker thread: it advances page, calls fetchCarpools, then
 * posts a message with arg1 1 to messageHandler.
 */
package com.norvonex.taxi;

import android.os.Message;

/**
 * 刷新相关
 * 
 */
final class CarpoolRefreshRunnable implements Runnable {
	final CarpoolActivity activity;

	CarpoolRefreshRunnable(CarpoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.page = activity.page + 1;
		CarpoolActivity.fetchCarpools(activity);
		Message msg = new Message();
		msg.arg1 = 1;
		activity.messageHandler.sendMessage(msg);
	}

}

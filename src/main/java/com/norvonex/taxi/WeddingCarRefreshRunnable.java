/*
 * Loads the next wedding car page on a worker thread by advancing the static pageIndex, calling
 * loadData, then posting arg1 1 to WeddingCarActivity.handler.
 */
package com.norvonex.taxi;

import android.os.Message;

final class WeddingCarRefreshRunnable implements Runnable {
	final WeddingCarActivity activity;

	WeddingCarRefreshRunnable(WeddingCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WeddingCarActivity.pageIndex = WeddingCarActivity.pageIndex + 1;
		activity.loadData();
		Message msg = new Message();
		msg.arg1 = 1;
		WeddingCarActivity.handler.sendMessage(msg);

	}

}

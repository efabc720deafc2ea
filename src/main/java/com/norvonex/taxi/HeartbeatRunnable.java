/*
 * Runs while the activity is resumed, waking every 16 seconds to decide whether to send message 5,
 * then restamping lastUpdateDate. An interrupt ends the loop silently.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.util.AppLog;

import java.util.Date;

final class HeartbeatRunnable implements Runnable {
	final ViewDriverLocActivity activity;

	HeartbeatRunnable(ViewDriverLocActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			while (this.activity.resumed) {
				Thread.sleep(16000L);
				long second = this.activity.elapsedSeconds(ViewDriverLocActivity.lastUpdateDate, new Date());
				AppLog.debug("ViewDriverMapActivity", "date:" + ViewDriverLocActivity.lastUpdateDate + ",new Date():" + new Date() + ",long:" + second);
				// Example: if SendDriverIdRunnable stamped lastUpdateDate 5 seconds before the
				// wake-up, 5 is not above 14 and no message is sent.
				if (second > 14L && this.activity.resumed) {
					ViewDriverLocActivity.mainHandler.sendEmptyMessage(5);
				}
				ViewDriverLocActivity.lastUpdateDate = new Date();
			}
		} catch (InterruptedException e) {
		}
	}
}

/*
 * Background loop that asks the server for the taxi assigned to the stored order guid. A non-null
 * answer sets state 1, stops waiting, and hands the TaxiInfo to updateHandler as message 1.
 */
package com.norvonex.taxi.recruit;

import android.os.Message;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.TaxiInfo;
import com.norvonex.taxi.util.PreferenceStore;

final class OrderStatusPoller implements Runnable {

	private final WaitActivity activity;

	OrderStatusPoller(final WaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Polls every 3 s until a taxi is returned or waiting is cleared elsewhere.
		while (activity.waiting) {
			try {
				final TaxiInfo taxiInfo = ServerApi.queryTaxiResult(PreferenceStore.getString("guid",
						"00000000-0000-0000-0000-000000000000"));
				if (taxiInfo != null) {
					activity.state = 1;
					activity.waiting = false;
					final Message msg = new Message();
					msg.what = 1;
					msg.obj = taxiInfo;
					activity.updateHandler.sendMessage(msg);
				}
				Thread.sleep(3000);
			} catch (final Exception e) {
				// Errors, including an interrupted sleep, are printed, and the loop tries again
				// while waiting holds.
				e.printStackTrace();
			}
		}
	}
}

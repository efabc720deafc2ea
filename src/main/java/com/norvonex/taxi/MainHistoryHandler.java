/*
 * Main-thread handler bound to one MainActivity. Any other message code is ignored apart from the
 * base handleMessage call.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;

/**
 * 10: search/HistoryTask has loaded the located city's districts (or failed and cleared historycity); the header shows
 * the city again.
 */
final class MainHistoryHandler extends Handler {
	private final MainActivity activity;

	MainHistoryHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10) {
			activity.showCity();
		}
		super.handleMessage(msg);
	}
}

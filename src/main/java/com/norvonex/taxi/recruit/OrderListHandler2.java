package com.norvonex.taxi.recruit;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that owns this handler and refreshes the list once a background load has
 * finished.
 */
final class OrderListHandler2 extends Handler {
	final OrderListActivity activity;

	OrderListHandler2(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();

		super.handleMessage(msg);
	}
}

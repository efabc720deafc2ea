/*
 * Takes a page of loaded orders from a message and merges it into the activity's list. It then
 * works directly on the activity's adapter and pull-to-refresh view.
 */
package com.norvonex.taxi.recruit;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Runs on the thread that owns this handler and refreshes the list once a background load has
 * finished.
 */
final class OrderPageHandler extends Handler {
	final OrderListActivity activity;

	OrderPageHandler(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The loaded page is appended here, on the UI thread. A page that brings nothing (a failed
		// load brings none) is asked again on the next pull, as both pulls step pageIndex first.
		List page = (List) msg.obj;
		// A message whose obj is not a List throws ClassCastException at the cast above.
		if (page == null || page.isEmpty())
			activity.pageIndex--;
		else
			activity.orders.addAll(page);
		// Also runs for an empty page, so the list view always leaves its refreshing state.
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();

		super.handleMessage(msg);
	}
}

package com.norvonex.taxi.recruit;

import java.util.List;

final class OrderListSafeLoadThread extends Thread {
	final OrderListActivity activity;

	OrderListSafeLoadThread(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List page = null;
		try {
			page = OrderListActivity.loadOrders(activity, activity.pageIndex, activity.pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This is sent even when loading throws (with no page), so nextPageHandler is always
		// notified and asks that page again on the next pull.
		activity.nextPageHandler.obtainMessage(0, page).sendToTarget();
	}
}

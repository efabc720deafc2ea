package com.norvonex.taxi.recruit;

import com.norvonex.taxi.app.ServerApi;

final class OrderListFetchRunnable implements Runnable {
	final OrderListActivity activity;

	OrderListFetchRunnable(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Always fetches page 1 and replaces the current orders, then signals firstPageHandler.
		activity.orders = ServerApi.queryOrders(1, activity.pageSize);
		activity.firstPageHandler.sendEmptyMessage(0);
	}
}

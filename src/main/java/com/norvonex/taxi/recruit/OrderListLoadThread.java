package com.norvonex.taxi.recruit;

final class OrderListLoadThread extends Thread {
	final OrderListActivity activity;

	OrderListLoadThread(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The refresh message carries the page. It goes out only if loadOrders returns; an
		// exception skips it.
		activity.nextPageHandler.obtainMessage(0, OrderListActivity.loadOrders(activity, activity.pageIndex, activity.pageSize)).sendToTarget();
	}
}

package com.norvonex.taxi.recruit;

final class OrderListLoadThread extends Thread {
	final OrderListActivity activity;

	OrderListLoadThread(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OrderListActivity.loadOrders(activity, activity.pageIndex, activity.pageSize);
		// The refresh message goes out only if loadOrders returns; an exception skips it.
		activity.refreshHandler.sendEmptyMessage(0);
	}
}

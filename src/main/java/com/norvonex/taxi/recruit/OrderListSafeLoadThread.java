package com.norvonex.taxi.recruit;

final class OrderListSafeLoadThread extends Thread {
	final OrderListActivity activity;

	OrderListSafeLoadThread(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			OrderListActivity.loadOrders(activity, activity.pageIndex, activity.pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This is sent even when loading throws, so refreshHandler is always notified.
		activity.refreshHandler.sendEmptyMessage(0);
	}
}

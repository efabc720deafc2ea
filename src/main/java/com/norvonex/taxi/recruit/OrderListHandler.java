/*
 * Handles message 0 on the UI thread once orders are loaded: it binds a new adapter and refresh
 * listener, or shows a toast when no orders were found.
 */
package com.norvonex.taxi.recruit;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.adapter.OrderAdapter;

/**
 * 订单查询监听
 */
final class OrderListHandler extends Handler {

	private final OrderListActivity activity;
	
	OrderListHandler(final OrderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		/**
		 * 显示订单列表
		 */
		case 0:
			if (activity.orders != null) {
				activity.adapter = new OrderAdapter(activity.context,
						activity.orders);
				activity.listView.setListAdapter(activity.adapter);
				activity.listView.setRefreshListener(activity.listActivity);
			} else {
				Toast.makeText(activity.context, "没有找到订单信息！", Toast.LENGTH_SHORT).show();
			}
			// Dismissed in both branches so the progress dialog never stays up after message 0;
			// any other code leaves it open.
			activity.loadingDialog.dismiss();
			break;
		default:
		}
	}
}

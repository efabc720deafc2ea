/*
 * Opens a two-item menu for the tapped order row, offering to copy the driver's number or to call
 * it.
 */
package com.norvonex.taxi.recruit;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * Package-private so that OrderItemMenuListener can reach the orders list and context.
	 */
	final OrderListActivity activity;
	
	OrderItemClickListener(final OrderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		final AlertDialog.Builder menu = new AlertDialog.Builder(activity.context);
		menu.setItems(new String[] { "复制司机电话号码",
				"拨打电话" }, new OrderItemMenuListener(this, position)).create();
		menu.show();
	}

}

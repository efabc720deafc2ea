/*
 * Shows dispatch orders in a list, one row per order, filled from the DispatchOrder at that
 * position. Each row shows the taxi card as title, the pickup address, the request time and the
 * taxi's SIM number. A row gets a fixed label when its order has no confirm time.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.entity.DispatchOrder;
import com.norvonex.taxi.util.TimeUtils;

import java.util.List;

/**
 * Order list adapter. Each row shows a DispatchOrder from the list passed in, cast at bind time, so
 * the list must hold only DispatchOrder.
 */
public final class OrderAdapter extends BaseAdapter {

	private List orders;
	private Context context;

	long minutesSinceRequest = 10;

	public OrderAdapter(Context context, List orders) {
		this.context = context;
		this.orders = orders;

	}

	public int getCount() {
		return this.orders.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is never reused: each bind inflates a new row, so nothing has to be reset
		// from an earlier order.
		View view = LayoutInflater.from(this.context).inflate(R.layout.listview_item_order, null);

		view.findViewById(R.id.ll_order);

		TextView titleTextView = (TextView) view.findViewById(R.id.item_title);
		TextView telTextView = (TextView) view.findViewById(R.id.item_tel);
		TextView contentTextView = (TextView) view.findViewById(R.id.item_content);
		TextView addTimeTextView = (TextView) view.findViewById(R.id.item_date);
		TextView confirmTimeTextView = (TextView) view.findViewById(R.id.item_confirmTime);

		DispatchOrder order = (DispatchOrder) this.orders.get(position);

		titleTextView.setText(order.taxiCard);

		// The pickup address is shown after a fixed label.
		contentTextView.setText("上车地点：" + order.taxiAddress);
		addTimeTextView.setText(order.requestTime);
		telTextView.setText(order.taxiSim);
		minutesSinceRequest = TimeUtils.getMinutesSince(order.requestTime);

		// Only an empty confirmTime writes the unconfirmed label; otherwise the view keeps the
		// layout's default text. confirmTime must not be null, since equals is called on it.
		if(order.confirmTime.equals("")){
			
			confirmTimeTextView.setText("未确认");
		
		}

		return view;
	}

}

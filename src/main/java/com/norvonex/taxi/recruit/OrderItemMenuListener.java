/*
 * Acts on the chosen menu item for one order: item 0 copies the taxi's SIM number to the clipboard
 * and shows a toast, and item 1 dials it.
 */
package com.norvonex.taxi.recruit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.norvonex.taxi.entity.DispatchOrder;

final class OrderItemMenuListener implements DialogInterface.OnClickListener {
	
	private final OrderItemClickListener listener;
	private final int position;
	
	OrderItemMenuListener(final OrderItemClickListener listener, final int position) {
		this.listener = listener;
		this.position = position;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The list position is offset by one, so row 3 reads orders index 2.
		final DispatchOrder order = (DispatchOrder) listener.activity.orders.get(position - 1);
		switch (which) {
		case 0:
			// The text ClipboardManager is fetched from the activity's context on each copy.
			final ClipboardManager cmb = (ClipboardManager) 
					listener.activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(order.taxiSim);
			Toast.makeText(listener.activity.context, "复制成功！", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			final Intent intent = new Intent(Intent.ACTION_CALL, 
					Uri.parse("tel:" + order.taxiSim));
			listener.activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}

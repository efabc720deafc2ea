/*
 * Passes waiting-screen clicks to WaitActivity by view id: the cancel dialog, order cancel, order
 * submit, or opening DriverMapActivity.
 */
package com.norvonex.taxi.recruit;

import android.content.Intent;
import android.view.View;

import com.norvonex.taxi.R;

final class WaitClickListener implements View.OnClickListener {
	final WaitActivity activity;

	WaitClickListener(WaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			activity.showCancelDialog();
			break;
		case R.id.btn_order_cancel:
			activity.cancelOrder();
			break;
		case R.id.btn_order:
			activity.submitOrder();
			break;
		case R.id.tvShow:
			activity.startActivity(new Intent(activity.context, DriverMapActivity.class));
			break;
		}
	}

}

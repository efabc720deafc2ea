/*
 * Closes the order list when the title bar's left button is clicked; clicks from any other view
 * are ignored.
 */
package com.norvonex.taxi.recruit;

import android.view.View;

import com.norvonex.taxi.R;

final class OrderListBackListener implements View.OnClickListener {
	
	private final OrderListActivity activity;
	
	OrderListBackListener(final OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.title_left_button:
			activity.finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Runs RentalCarActivity.searchKeyword on any list item click; the clicked position and id are not
 * used.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击事件监听器
 *
 */
final class RentalCarItemClickListener implements AdapterView.OnItemClickListener {
	final RentalCarActivity activity;

	RentalCarItemClickListener(RentalCarActivity rentalCarActivity) {
		this.activity = rentalCarActivity;
	}

	public final void onItemClick(AdapterView<?> adapterView,
			View view, int position, long id) {
		RentalCarActivity.searchKeyword(activity);
	}
}

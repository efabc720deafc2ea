/*
 * A plain holder with four public text fields, filled and read by the row-binding code.
 */
package com.norvonex.taxi.adapter;

import android.widget.TextView;

/**
 * Caches a carpool row's text views.
 */
final class CarpoolListViewHolder {

	public TextView titleText;
	public TextView carpoolTypeText;
	public TextView addTimeText;
	public TextView startPointText;
}

package com.norvonex.taxi.adapter;

import android.widget.TextView;

/**
 * Caches a carpool row's four text views as the row tag.
 */
final class CarpoolViewHolder {

	public TextView titleText;
	public TextView typeText;
	public TextView addTimeText;
	public TextView startText;

}

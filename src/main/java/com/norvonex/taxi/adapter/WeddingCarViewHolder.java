/*
 * Holds four public text fields that WeddingCarAdapter sets when a row is inflated and reads back
 * from the row tag on reuse.
 */
package com.norvonex.taxi.adapter;

import android.widget.TextView;

/**
 * Caches a wedding car row's four text views as the row tag.
 */
final class WeddingCarViewHolder {

	public TextView titleText;
	public TextView typeText;
	public TextView addTimeText;
	public TextView startText;

}

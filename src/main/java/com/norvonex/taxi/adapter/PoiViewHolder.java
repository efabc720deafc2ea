/*
 * Caches the name, address and marker views of one search row for PoiSearchAdapter.
 */
package com.norvonex.taxi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PoiViewHolder {

	public TextView keyText;
	public TextView addressText;
	public ImageView markImage;
}

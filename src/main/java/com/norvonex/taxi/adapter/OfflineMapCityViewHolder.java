/*
 * Caches the name, status and size views and the download button of one OfflineMapCityAdapter row
 * so getView can refill a recycled row.
 */
package com.norvonex.taxi.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public final class OfflineMapCityViewHolder {
	public TextView nameView;
	public TextView statusView;
	public TextView sizeView;
	public ImageButton downloadButton;
	
	final OfflineMapCityAdapter adapter;
	
	public OfflineMapCityViewHolder(OfflineMapCityAdapter adapter){
		this.adapter = adapter;
	}
}

/*
 * Caches the views of one OfflineMapListAdapter row; province rows fill only nameView and
 * downloadButton, so statusView and sizeView stay null for them.
 */
package com.norvonex.taxi.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public final class OfflineMapListViewHolder {
	public TextView nameView;
	public TextView statusView;
	public TextView sizeView;
	public ImageButton downloadButton;
	
	final OfflineMapListAdapter adapter;
	
	public OfflineMapListViewHolder(OfflineMapListAdapter adapter){
		this.adapter = adapter;
	}
}

/*
 * Holds the name, status and size views and the download button of one row of
 * OfflineCityCursorAdapter; newView and bindView each fill a new one.
 */
package com.norvonex.taxi.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 载入城市信息视图
 * 
 */
public final class OfflineCityViewHolder {
	public TextView nameView;
	public TextView statusView;
	public TextView sizeView;
	public ImageButton downloadButton;
	
	final OfflineCityCursorAdapter adapter;
	
	public OfflineCityViewHolder(OfflineCityCursorAdapter adapter){
		this.adapter = adapter;
	}
}

/*
 * Caches the name, size and state views of one download-list row so OfflineDownloadAdapter can
 * refill a recycled row without new lookups.
 */
package com.norvonex.taxi.adapter;

import android.widget.TextView;

public final class DownloadCityViewHolder {
	TextView nameView;
	TextView sizeView;
	TextView stateView;
    
	final OfflineDownloadAdapter adapter;
    public DownloadCityViewHolder(OfflineDownloadAdapter adapter){
    	this.adapter = adapter;
    }
}

/*
 * Any tap on a list row runs AddressResult.searchAddress on the activity given at construction,
 * whatever the row's position or id.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项的点击事件处理类
 * 
 * 
 */
final class AddressItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final AddressResult activity;

	AddressItemClickListener(AddressResult activity) {
		this.activity = activity;
	}

	
	@Override
	public final void onItemClick(AdapterView adapterview, View view,
			int position, long id) {
		AddressResult.searchAddress(activity);
	}
}

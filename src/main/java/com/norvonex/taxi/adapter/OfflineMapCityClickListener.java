/*
 * Download click handler for OfflineMapCityAdapter rows. It broadcasts the mapdownload action with
 * the row's city id and type "city", sending through the adapter's context because it keeps no
 * context of its own.
 */
package com.norvonex.taxi.adapter;

import android.content.Intent;
import android.view.View;

final class OfflineMapCityClickListener implements View.OnClickListener {
	private final int cityId;
	
	final OfflineMapCityAdapter adapter;
	
	OfflineMapCityClickListener(OfflineMapCityAdapter adapter, int cityId){
		this.adapter = adapter;
		this.cityId = cityId;
	}
	
	/**
	 * 按钮绑定单击事件
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent mapDownloadIntent = new Intent("android.intent.action.mapdownload");
		mapDownloadIntent.putExtra("cityId", cityId); //城市ID
		mapDownloadIntent.putExtra("type", "city"); //类型
		adapter.context.sendBroadcast(mapDownloadIntent);
	}
}

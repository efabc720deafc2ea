/*
 * Click handler for OfflineMapListAdapter city rows. It broadcasts the mapdownload action with the
 * entry's id and type "province", sending through the adapter's context.
 */
package com.norvonex.taxi.adapter;

import android.content.Intent;
import android.view.View;

final class ProvinceDownloadClickListener implements View.OnClickListener {
	private final int cityId;
	
	final OfflineMapListAdapter adapter;
	
	ProvinceDownloadClickListener(OfflineMapListAdapter adapter, int cityId){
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
		mapDownloadIntent.putExtra("type", "province"); //类型
		adapter.context.sendBroadcast(mapDownloadIntent);
	}
}

/*
 * Turns a click on a row's download button in the cursor-based city list into a broadcast carrying
 * that row's city id and the type "city".
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 单击下载事件
 */
final class BindDownloadClickListener implements View.OnClickListener {
	private final int cityId;
	private final Context context; //上下文对象

	final OfflineCityCursorAdapter adapter;
	
	BindDownloadClickListener(OfflineCityCursorAdapter adapter, int cityId, Context context){
		this.adapter = adapter;
		this.cityId = cityId;
		this.context = context;
	}
	
	/**
	 * 按钮绑定单击事件
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The city id is fixed when bindView builds this listener, so a click reports the city the
		// row showed at its last bind.
		Intent mapDownloadIntent = new Intent("android.intent.action.mapdownload");
		mapDownloadIntent.putExtra("cityId", cityId); //城市ID
		mapDownloadIntent.putExtra("type", "city"); //类型
		context.sendBroadcast(mapDownloadIntent);
	}
}

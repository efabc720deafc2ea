/*
 * Click handler attached in newView of the cursor-based city list. On click it broadcasts the
 * mapdownload action with the row's city id and type "city", the same extras
 * BindDownloadClickListener sends.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class NewViewDownloadClickListener implements View.OnClickListener {
	private final int cityId;
	private final Context context; //上下文对象
	
	final OfflineCityCursorAdapter adapter;
	
	NewViewDownloadClickListener(OfflineCityCursorAdapter adapter, int cityId, Context context){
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
		// CursorAdapter runs bindView right after newView, and bindView replaces this listener
		// with a BindDownloadClickListener that sends the same message.
		Intent mapDownloadIntent = new Intent("android.intent.action.mapdownload");
		mapDownloadIntent.putExtra("cityId", cityId); //城市ID
		mapDownloadIntent.putExtra("type", "city"); //类型
		context.sendBroadcast(mapDownloadIntent);
	}
}

/*
 * Advances the page, loads that page's vehicles, then posts a refresh message to the activity's
 * handler.
 */
package com.norvonex.taxi;

import android.os.Message;

// 请求下一页的数据
final class PrivateCarPageLoader implements Runnable {
	
	final PrivateCarPublicActivity activity;
	
	PrivateCarPageLoader(PrivateCarPublicActivity activity){
		this.activity=activity;
	}

	@Override
	public final void run() {
		// The page is incremented first, so loadVehicles fetches the new page. arg1 = 1 then
		// selects the refresh branch in PrivateCarHandler.
		this.activity.page++;
		// 下载Taxi数据
		this.activity.loadVehicles();
		Message message = new Message();
		message.arg1 = 1;
		this.activity.refreshHandler.sendMessage(message);
	}
}

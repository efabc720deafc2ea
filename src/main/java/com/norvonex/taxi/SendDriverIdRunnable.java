/*
 * Sends the given driver a push message with code 11 and the stored userId. It then stamps
 * lastUpdateDate and forwards the push call's integer result to uiHandler as the message code.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.PushMessage;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.Date;

final class SendDriverIdRunnable implements Runnable {
	private final int driverId;

	SendDriverIdRunnable(int driverId) {
		this.driverId = driverId;
	}

	public void run() {
		// A missing userId is sent as -1, giving {"message":11,"extras":{"userId":-1}}.
		int userId = PreferenceStore.getInt("userId", -1);
		String msg = "{\"message\":11,\"extras\":{\"userId\":" + userId + "}}";

		PushMessage pushMessage = new PushMessage();
		pushMessage.setReceiver(String.valueOf(driverId));
		pushMessage.setContent(msg);
		int result = ServerApi.sendPushMessage(pushMessage);
		ViewDriverLocActivity.lastUpdateDate = new Date();
		AppLog.debug("ViewDriverMapActivity", "极光返回值：" + result);
		ViewDriverLocActivity.uiHandler.sendEmptyMessage(result);
	}
}

/*
 * Sends a user's new real name to the server on a worker thread, then posts 1 on success or 0 on
 * failure to ModifyRealNameActivity.handler.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class ModifyRealNameRunnable implements Runnable {
	final ModifyRealNameActivity activity;
	private final String realName;
	private final int userId;

	ModifyRealNameRunnable(ModifyRealNameActivity paramModifyRealNameActivity,
			int paramInt, String paramString) {
		this.activity = paramModifyRealNameActivity;
		this.userId = paramInt;
		this.realName = paramString;
	}

	@Override
	public final void run() {
		if (ServerApi.ModifyRealName(this.userId, this.realName))
			ModifyRealNameActivity.handler.sendEmptyMessage(1);
		else{
			ModifyRealNameActivity.handler.sendEmptyMessage(0);
		}
	}
}

/*
 * Runs the password change for the given username and new password on a worker thread, then posts
 * 1 on success or 0 on failure to ModifyPwdActivity.handler, which reports the result.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class ModifyPwdRunnable implements Runnable {
	final ModifyPwdActivity activity;
	private final String password;
	private final String username;

	ModifyPwdRunnable(ModifyPwdActivity paramModifyPwdActivity, String paramString1, String paramString2) {
		this.activity = paramModifyPwdActivity;
		this.username = paramString1;
		this.password = paramString2;
	}

	@Override
	public final void run() {
		if (ServerApi.ModifyPwd(this.username, this.password))
			ModifyPwdActivity.handler.sendEmptyMessage(1);
		else{
			ModifyPwdActivity.handler.sendEmptyMessage(0);
		}
	}
}

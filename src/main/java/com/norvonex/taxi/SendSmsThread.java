/*
 * Background thread that asks the server whether the trimmed user name or phone is already taken.
 * It passes the int answer as the what code to the activity's send-code handler.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class SendSmsThread extends Thread {
	SendSmsThread(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;

	}

	public final void run() {
		int i = ServerApi.checkUserExists(
				activity.userNameEdit.getText().toString().trim(),
				activity.phoneEdit.getText().toString().trim());

		RegisterActivity.sendCodeHandler.sendEmptyMessage(i);
	}

	final RegisterActivity activity;
}

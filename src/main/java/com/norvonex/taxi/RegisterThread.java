/*
 * Background thread that sends the trimmed user name, phone and password to the server's register
 * call. It forwards the returned int unchanged as the what code of an empty message to the
 * activity's register handler.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class RegisterThread extends Thread {
	RegisterThread(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;

	}

	public final void run() {
		int i = ServerApi.register(
				activity.userNameEdit.getText().toString().trim(),
				activity.phoneEdit.getText().toString().trim(),
				activity.passwordEdit.getText().toString().trim());
	
		RegisterActivity.registerHandler.sendEmptyMessage(i);
		
	}

	final RegisterActivity activity;
}

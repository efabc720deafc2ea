package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.search.LoginResultHandler;

final class LoginRunnable implements Runnable {
	final LoginActivity activity;
	private final LoginResultHandler handler;

	LoginRunnable(LoginActivity paramLoginActivity,
			LoginResultHandler paramLoginResultHandler) {
		this.activity = paramLoginActivity;
		this.handler = paramLoginResultHandler;
	}

	@Override
	public final void run() {
		try {
			int i = ServerApi.login(LoginActivity.nameInput.getText()
					.toString().trim(), LoginActivity.pwdInput.getText()
					.toString().trim());
			// The result code goes to the given handler first, then to LoginActivity.handler
			// (which closes the loading dialog). An exception sends -1 to both, as a failed login does.
			this.handler.sendEmptyMessage(i);
			LoginActivity.handler.sendEmptyMessage(i);
		} catch (Exception e) {
			this.handler.sendEmptyMessage(-1);
			LoginActivity.handler.sendEmptyMessage(-1);
		}
	}
}

package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 runs the login success step, then dismisses the loading dialog if there is one.
 */
final class LoginHandler extends Handler {

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			LoginActivity.onLoginSuccess();
			if (LoginActivity.loadingDialog != null){
				LoginActivity.loadingDialog.dismiss();
			}
			
			break;
		}
		super.handleMessage(message);
	}
}

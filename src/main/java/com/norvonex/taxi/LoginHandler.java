package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;

/**
 * Every login result dismisses the loading dialog if there is one; message 1 also runs the login success step.
 */
final class LoginHandler extends Handler {

	@Override
	public final void handleMessage(Message message) {
		if (LoginActivity.loadingDialog != null){
			LoginActivity.loadingDialog.dismiss();
		}
		switch (message.what) {
		case 1:
			LoginActivity.onLoginSuccess();
			break;
		}
		super.handleMessage(message);
	}
}

package com.norvonex.taxi;

import android.view.KeyEvent;
import android.view.View;

final class LoginKeyListener implements View.OnKeyListener {
	final LoginActivity activity;

	LoginKeyListener(LoginActivity paramLoginActivity) {
		this.activity = paramLoginActivity;
	}

	@Override
	public final boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		// 66 is KEYCODE_ENTER and action 0 is ACTION_DOWN, so login runs once per Enter press.
		if ((paramInt == 66) && (paramKeyEvent.getAction() == 0)) {
			this.activity.login();
			return true;
		}
		return false;
	}
}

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
		// Only the key-down of Enter logs in, so login runs once per Enter press.
		if ((paramInt == KeyEvent.KEYCODE_ENTER) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			this.activity.login();
			return true;
		}
		return false;
	}
}

/*
 * Routes clicks on the login screen: the title's right button opens registration, the login button
 * calls login(), and the forgot-password text opens password recovery.
 */
package com.norvonex.taxi;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity paramLoginActivity) {
		this.activity = paramLoginActivity;
	}

	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_right_button:
			// Reuses the activity's one intent object; only its target class is reset here.
			this.activity.intent.setClass(this.activity,
					RegisterActivity.class);
			this.activity.startActivity(this.activity.intent);
			break;
		case R.id.btn_login:
			this.activity.login();
			break;
		case R.id.tvfPwd:
			this.activity.intent.setClass(this.activity,
					ForgetPwdActivity.class);
			this.activity.startActivity(this.activity.intent);
		}
	}
}

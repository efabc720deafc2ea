/*
 * Asks the server for a reset code for the trimmed phone and passes the returned status unchanged,
 * as the message what, to ForgetPwdActivity.handler.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class ForgetPwdCodeRunnable implements Runnable {
		final ForgetPwdActivity activity;

		ForgetPwdCodeRunnable(ForgetPwdActivity activity) {
			this.activity = activity;
		}

		public final void run() {
			int code = ServerApi.requestForgetCode(activity.phoneEdit
					.getText().toString().trim());
			ForgetPwdActivity.handler.sendEmptyMessage(code);
		}
	}

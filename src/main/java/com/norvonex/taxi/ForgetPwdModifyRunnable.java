/*
 * Submits the new password for the trimmed phone and reports to ForgetPwdActivity.handler with 9
 * on success or 8 on failure, matching that handler's toasts.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;

final class ForgetPwdModifyRunnable implements Runnable {
		final ForgetPwdActivity activity;
		private final String newPassword;

		ForgetPwdModifyRunnable(ForgetPwdActivity activity, String newPassword) {
			this.activity = activity;
			this.newPassword = newPassword;
		}

		public final void run() {
			boolean success = ServerApi.ModifyPwd(activity.phoneEdit
					.getText().toString().trim(), newPassword);
			ForgetPwdActivity.handler.sendEmptyMessage(success?9:8);

		}
	}

/*
 * Drives both steps of password reset: btnNext checks the phone and asks the activity to request
 * an SMS code, and btnSubmit checks the form against the stored code before asking the activity to
 * change the password. The phone is trimmed once, up front, for both.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.util.AppUtils;
import com.norvonex.taxi.util.PreferenceStore;

final class ForgetPwdClickListener implements View.OnClickListener {
		final ForgetPwdActivity activity;

		ForgetPwdClickListener(ForgetPwdActivity activity) {
			this.activity = activity;
		}

		public final void onClick(View v) {
			String phone = activity.phoneEdit.getText().toString().trim();
			switch (v.getId()) {
			case R.id.btnNext:
				if (phone.equals("")) {
					Toast.makeText(ForgetPwdActivity.context, "手机号码不能为空",
							Toast.LENGTH_LONG).show();
					activity.phoneEdit.requestFocus();
				} else if (!AppUtils.isValidPhone(phone)) {
					Toast.makeText(ForgetPwdActivity.context, "手机号码格式不合法",
							Toast.LENGTH_LONG).show();
					activity.phoneEdit.requestFocus();
				} else {
					ForgetPwdActivity.requestSmsCode(activity);
				}
				break;
			case R.id.btnSubmit:
				String password = activity.pwdEdit.getText().toString().trim();
				String confirmPassword = activity.pwdConfirmEdit.getText()
						.toString().trim();
				String code = activity.codeEdit.getText().toString().trim();

				// A code never stored reads as -1 and is caught by the first check, so submitting
				// before requesting a code only shows a toast.
				int smsCode = PreferenceStore.getInt("forget_sms_code",-1);
				
				if (smsCode <= 0) {
					Toast.makeText(ForgetPwdActivity.context, "请先获取验证码！",
							Toast.LENGTH_SHORT).show();
				} else if (phone.equals("") || code.equals("")
						|| password.equals("")) {
					Toast.makeText(ForgetPwdActivity.context, "请填写完整再操作！",
							Toast.LENGTH_LONG).show();
				} else if (password.length() < 6 || password.length() > 16) {
					Toast.makeText(ForgetPwdActivity.context,
							"密码长度不能小于6到16位！", Toast.LENGTH_LONG).show();
				} else if (!password.equals(confirmPassword)) {
					Toast.makeText(ForgetPwdActivity.context, "再次密码不一样！",
							Toast.LENGTH_LONG).show();
				} else if (smsCode != Integer.parseInt(code)) {
					Toast.makeText(ForgetPwdActivity.context,
							"对不起，你输入的验证码不正确！", Toast.LENGTH_LONG).show();
				} else {
					activity.ModifyPwd(phone, password);
				}

				break;
			default:
				break;
			}
		}
	}

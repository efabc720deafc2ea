/*
 * Handles the register screen's buttons. Get-code checks the form in a fixed order (user name,
 * phone, password, confirmation), stops at the first failure with a toast and focuses that field,
 * and submits only when all pass. Register compares the typed code with the one stored under
 * "register_sms_code" and starts registration on a match.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.util.AppUtils;
import com.norvonex.taxi.util.PreferenceStore;

import java.util.regex.Pattern;

final class RegisterClickListener implements View.OnClickListener {
	RegisterClickListener(RegisterActivity paramRegisterActivity) {
		this.activity= paramRegisterActivity;
	}

	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.getCode:

			String userName = activity.userNameEdit.getText().toString().trim();
			String password = activity.passwordEdit.getText().toString().trim();
			String confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();
			String phone = activity.phoneEdit.getText().toString().trim();

			if (userName.equals("")) {
				Toast.makeText(RegisterActivity.context, "用户名不能为空", Toast.LENGTH_LONG).show();
				activity.userNameEdit.requestFocus();

			} else if ((userName.length() < 4) || (userName.length() > 14)|| userName.indexOf(" ") != -1) {
				Toast.makeText(RegisterActivity.context, "用户名4-14字符,且不能有空格", Toast.LENGTH_LONG).show();
				activity.userNameEdit.requestFocus();

			} else if (!Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]*$").matcher(userName).find()) {
				Toast.makeText(RegisterActivity.context, "用户名只能 字母、数字和下划线，且英文字母开头", Toast.LENGTH_LONG).show();
				activity.userNameEdit.requestFocus();

			} else if (Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(userName).find()) {

				Toast.makeText(RegisterActivity.context, "用户名不能有特殊字符", Toast.LENGTH_LONG).show();
				activity.userNameEdit.requestFocus();

			} else if (phone.equals("")) {
				Toast.makeText(RegisterActivity.context, "手机号不能为空", Toast.LENGTH_LONG).show();
				activity.phoneEdit.requestFocus();

			} else if (!AppUtils.isValidPhone(phone)) {
				Toast.makeText(RegisterActivity.context, "电话格式不合法", Toast.LENGTH_LONG).show();
				activity.phoneEdit.requestFocus();

			} else if (password.equals("")) {
				Toast.makeText(RegisterActivity.context, "密码不能为空", Toast.LENGTH_LONG).show();
				activity.passwordEdit.requestFocus();

			} else if ((password.length() < 6) || (password.length() > 16)) {
				Toast.makeText(RegisterActivity.context, "密码不能小于6个字符并且不能大于16位字符", Toast.LENGTH_LONG).show();
				activity.passwordEdit.requestFocus();

			} else if (!password.equals(confirmPassword)) {
				Toast.makeText(RegisterActivity.context, "两次密码不一样", Toast.LENGTH_LONG).show();
				activity.confirmPasswordEdit.requestFocus();

			} else { // 如果一切正常，就提交，等待验证
				RegisterActivity.submitInfo(activity);
			}

			break;

		case R.id.btnRegister:

			int i = -1;
			// Text that doesn't parse as an int, such as letters or an empty box, shows a toast
			// and leaves i at -1.
			try {
				String codeText = activity.codeEdit.getText().toString();
				i = Integer.parseInt(codeText);
			} catch (NumberFormatException e) {
				Toast.makeText(RegisterActivity.context, "请输入正确的验证码", Toast.LENGTH_LONG).show();
				i = -1;
			}
			// Compared with the code stored in preferences; a match starts registration, and any
			// other value shows a mismatch toast.
			int smsCode = PreferenceStore.getInt("register_sms_code", -1);
			if (smsCode == i) {
				RegisterActivity.startRegister(activity);
			} else {
				Toast.makeText(RegisterActivity.context, "您输入的验证码错误", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	final RegisterActivity activity;
}

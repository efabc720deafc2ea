/*
 * Main-thread handler for the user-exists check. It closes any progress dialog, then 1 asks for
 * the received code and switches the register layout, 0 reports failure, and 2 or 3 report a taken
 * user name or phone; other codes show nothing.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SmsCodeHandler extends Handler {
	SmsCodeHandler() {

	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		if (RegisterActivity.progressDialog != null)
			RegisterActivity.progressDialog.dismiss();
		switch (paramMessage.what) {
		case 0:
			Toast.makeText(RegisterActivity.context, "操作失败，请稍后再试", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(RegisterActivity.context, "请输入接收到的验证码", Toast.LENGTH_LONG).show();
			RegisterActivity.updateLayoutVisibility();
			break;
		case 2:
			Toast.makeText(RegisterActivity.context, "用户名已存在", Toast.LENGTH_LONG).show();
			break;
		case 3:
			Toast.makeText(RegisterActivity.context, "手机号已存在", Toast.LENGTH_LONG).show();
			break;
		}

	}
}

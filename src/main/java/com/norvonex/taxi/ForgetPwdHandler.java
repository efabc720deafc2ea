/*
 * Turns status codes in what into toasts: 0, 1 and 2 answer the code request, 1 also switching to
 * code entry, while 8 and 9 answer the password change, 9 closing the screen.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ForgetPwdHandler extends Handler {
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The progress dialog is dismissed first for every message, unknown codes included.
			if (ForgetPwdActivity.progressDialog != null) {
				ForgetPwdActivity.progressDialog.dismiss();
			}

			switch (msg.what) {
			case 0:
				Toast.makeText(ForgetPwdActivity.context, "获取失败，请稍后再试", Toast.LENGTH_LONG).show();
				break;
			case 1:
				ForgetPwdActivity.updateLayouts();
				Toast.makeText(ForgetPwdActivity.context, "请输入接收到的验证码", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(ForgetPwdActivity.context, "手机号不存在，请重新输入", Toast.LENGTH_LONG).show();
				break;
			case 8:
				Toast.makeText(ForgetPwdActivity.context, "修改失败,请稍后再试！", Toast.LENGTH_LONG).show();
				break;
			case 9:
				Toast.makeText(ForgetPwdActivity.context, "修改成功！", Toast.LENGTH_LONG).show();
				ForgetPwdActivity.instance.finish();
				break;
			default:
				break;
			}
		}
	}

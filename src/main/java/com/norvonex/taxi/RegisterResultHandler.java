/*
 * Main-thread handler for the register thread's result codes. It always closes the progress dialog
 * first. Then 0 and 3 show failure toasts, 2 reports that the name or password is taken, and 1
 * shows success and finishes the register screen through its static instance.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegisterResultHandler extends Handler {
	RegisterResultHandler() {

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
			Toast.makeText(RegisterActivity.context, "注册成功！", Toast.LENGTH_LONG).show();
			RegisterActivity.instance.finish();
			break;
		case 2:
			Toast.makeText(RegisterActivity.context,"用户名或密码已存在", Toast.LENGTH_LONG).show();
			break;
		case 3:
			Toast.makeText(RegisterActivity.context,"注册失败，请稍后再试！", Toast.LENGTH_LONG).show();
			break;
		}
	}
}

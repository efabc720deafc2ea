/*
 * Shows the result of a password change on the UI thread: message 0 shows a failure toast, and
 * message 1 shows a success toast, clears the saved password and opens the login screen.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.util.PreferenceStore;

final class ModifyPwdHandler extends Handler {

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// The dialog is dismissed before the switch, so a message with any code closes it;
		// progressDialog must already be set when a result arrives.
		ModifyPwdActivity.progressDialog.dismiss();
		switch (paramMessage.what) {
		case 0:
			Toast.makeText(ModifyPwdActivity.context, "修改失败，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(ModifyPwdActivity.context, "修改成功，请重新登录", Toast.LENGTH_SHORT).show();
			PreferenceStore.putString("password", null);
			android.content.Intent localIntent = new Intent(
					ModifyPwdActivity.context, LoginActivity.class);
			ModifyPwdActivity.instance.startActivity(localIntent);
		}
	}
}

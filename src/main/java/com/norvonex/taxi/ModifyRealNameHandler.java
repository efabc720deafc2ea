/*
 * Shows the result of a real-name change on the UI thread: message 0 shows a failure toast, and
 * message 1 shows a success toast, saves the name and closes the screen.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.util.PreferenceStore;

final class ModifyRealNameHandler extends Handler{

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		ModifyRealNameActivity.progressDialog.dismiss();
		switch (message.what) {
		case 0:
			Toast.makeText(ModifyRealNameActivity.context, "修改失败，请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// The saved name is read back from the input field, not taken from the value sent, so
			// the field must not change before this message arrives.
			String str = ModifyRealNameActivity.realNameInput.getText().toString();
			Toast.makeText(ModifyRealNameActivity.context, "修改成功", Toast.LENGTH_SHORT).show();
			PreferenceStore.putString("realName", str);
			ModifyRealNameActivity.instance.finish();
		}
	}
}

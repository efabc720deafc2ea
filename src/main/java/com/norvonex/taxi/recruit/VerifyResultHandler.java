/*
 * Cancels the progress dialog if it exists. Code 0 shows a failure toast. Code 1 saves the form
 * values with isVerify 1 and closes the screen.
 */
package com.norvonex.taxi.recruit;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.util.PreferenceStore;

final class VerifyResultHandler extends Handler {
	final SuZhouSettingActivity activity;

	VerifyResultHandler(SuZhouSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The null check guards a handler run before any dialog was created.
		if (SuZhouSettingActivity.progressDialog != null) {
			SuZhouSettingActivity.progressDialog.cancel();
		}

		// Codes other than 0 and 1 only close the dialog.
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.context, "验证失败，请稍后再试！", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			// Name, phone, sex and isVerify 1 are stored only on success, and the screen then closes.
			PreferenceStore.putString("realName", activity.nameInput.getText()
					.toString());
			PreferenceStore.putString("phone", activity.phoneInput.getText().toString());
			PreferenceStore.putString("sex", activity.sexSpinner
					.getSelectedItem().toString());
			PreferenceStore.putInt("isVerify", 1);

			Toast.makeText(activity.context, "验证成功！", Toast.LENGTH_SHORT).show();
			activity.finish();

			break;
		}
	}

}

/*
 * Receives the result of a sex change on this handler's thread. Both codes close the loading
 * dialog; code 0 also shows and stores the new value carried in obj before confirming with a
 * toast.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.util.PreferenceStore;

/**
 * 信息处理
 * 
 * 
 */
final class PersonalInfoHandler extends Handler {
	final PersonalInfoActivity activity;

	PersonalInfoHandler(PersonalInfoActivity paramPersonalInfoActivity) {
		activity = paramPersonalInfoActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		default:
			break;

		case 0:// 修改性别成功
			PersonalInfoActivity.loadingDialog.cancel();
			activity.sexView.setText((String) paramMessage.obj);
			// Saved under sex so that later reads of that preference return the new value.
			PreferenceStore.putString("sex", (String) paramMessage.obj);
			Toast.makeText(PersonalInfoActivity.appContext, "修改成功",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:// 修改性别失败
			PersonalInfoActivity.loadingDialog.cancel();
			Toast.makeText(PersonalInfoActivity.appContext, "修改失败",
					Toast.LENGTH_SHORT).show();
			break;
		}

	}
}

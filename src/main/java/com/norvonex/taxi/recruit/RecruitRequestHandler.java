/*
 * Closes the loading dialog if one exists. Message 1 opens WaitActivity, and any other code shows
 * a failure toast.
 */
package com.norvonex.taxi.recruit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RecruitRequestHandler extends Handler {
	final SuZhouRecruitCarActivity activity;

	RecruitRequestHandler(SuZhouRecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}

		Intent intent = new Intent(activity.context, WaitActivity.class);
		// Every code but 1, including 0, is treated as failure.
		switch (msg.what) {
		case 1:
			activity.startActivity(intent);
			break;
		default:
			Toast.makeText(activity.context, "招车请求失败，请稍候再试！",
					Toast.LENGTH_SHORT).show();
		}
	}
}

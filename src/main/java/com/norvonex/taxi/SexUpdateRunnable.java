/*
 * Sends the chosen sex for the stored user id to the server and reports to the activity's handler:
 * code 0 with the new value when the status is 1, and code 1 for any other status.
 */
package com.norvonex.taxi;

import android.os.Message;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.util.PreferenceStore;

/**
 * 修改性别的线程处理
 * 
 * 
 */
final class SexUpdateRunnable implements Runnable {

	final SexChoiceListener parent;

	private final String[] options;

	private final int index;

	SexUpdateRunnable(SexChoiceListener sexchoicelistener,
			String[] options, int index) {
		this.parent = sexchoicelistener;
		this.options = options;
		this.index = index;
	}

	@Override
	public final void run() {
		Message localMessage;
		// A missing user id is sent as -1.
		int status = ServerApi.modifySex(PreferenceStore.getInt("userId", -1),
				options[index]);
		if (status == 1) {// 修改成功
			localMessage = new Message();
			localMessage.what = 0;
			localMessage.obj = options[index];
			parent.activity.handler.sendMessage(localMessage);
		} else {// 修改失败
			parent.activity.handler.sendEmptyMessage(1);
		}

	}
}

/*
 * Shows dialog 3 on the current ReleaseCarpoolActivity when a message with what 2 arrives; every
 * other what value is ignored.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;

/**
 * 拼车发布对话框处理器
 */
final class CarpoolDialogHandler extends Handler {
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 2:
			ReleaseCarpoolActivity.instance.showDialog(3);
		}
	}
}

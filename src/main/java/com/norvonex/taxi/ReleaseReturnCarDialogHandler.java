/*
 * Opens dialogs on ReleaseReturnCarActivity according to what: 0, sent by the date button, shows
 * dialog 1; 2, sent after a date is set, shows dialog 3; any other value does nothing.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;

final class ReleaseReturnCarDialogHandler extends Handler {
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 0:
			ReleaseReturnCarActivity.instance.showDialog(1);
			break;
		case 2:
			ReleaseReturnCarActivity.instance.showDialog(3);
		}
	}
}

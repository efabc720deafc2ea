/*
 * Receives MenuActionTask's completion message on the UI thread. arg1 0 rebuilds the list and
 * dismisses the progress dialog; other values are ignored.
 */
package com.norvonex.taxi.offlinemap;

import android.os.Handler;
import android.os.Message;

final class OfflineMapHandler extends Handler {
	final OfflineMapActivity activity;

	OfflineMapHandler(OfflineMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.arg1) {
		case 0:
			activity.refreshList();
			activity.progressDialog.cancel();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}

package com.norvonex.taxi;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Message 1 opens the search progress dialog and message 2 closes it.
 */
final class RoutePlanningHandler extends Handler {
	final RoutePlanning planning;

	RoutePlanningHandler(RoutePlanning planning) {
		this.planning = planning;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			this.planning.progressDialog = ProgressDialog
					.show(this.planning, "", "正在搜索您所需要的信息，请稍后...",
							true);
			// Cancelling the dialog runs RoutePlanningCancelListener, which finishes the screen.
			this.planning.progressDialog.setCancelable(true);
			this.planning.progressDialog
					.setOnCancelListener(new RoutePlanningCancelListener(this));
			break;
		}

		case 2: {
			// Message 2 may arrive before any dialog was shown, so the field is checked first. It is
			// dismissed, not cancelled, so the cancel listener does not finish the screen.
			if (this.planning.progressDialog != null) {
				this.planning.progressDialog.dismiss();
			}
			break;
		}

		}

		super.handleMessage(msg);
	}
}

package com.norvonex.taxi;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ViewDriverLocActivity activity;

	DismissDialogListener(ViewDriverLocActivity activity) {
		this.activity = activity;
	}

	/**
	 * Dialog button that only cancels the dialog.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

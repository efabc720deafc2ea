/*
 * Dialog button handler that cancels the clicked dialog; the stored activity reference is not read
 * here.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final ViewDriverLocActivity activity;

	CancelDialogListener(ViewDriverLocActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

/*
 * Dialog button handler whose click cancels the dialog it belongs to, used for DialogUtils'
 * acknowledgement buttons.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final DialogUtils owner;

	CancelDialogListener(DialogUtils owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}

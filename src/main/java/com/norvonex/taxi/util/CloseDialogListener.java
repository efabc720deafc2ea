package com.norvonex.taxi.util;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	final DialogUtils owner;

	CloseDialogListener(DialogUtils _Owner) {
		owner = _Owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {

		// cancel() dismisses the dialog and also fires any cancel listener on it.
		dialog.cancel();

	}
}

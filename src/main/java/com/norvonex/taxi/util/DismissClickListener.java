package com.norvonex.taxi.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
	DismissClickListener(DialogUtils dialogutils) {
		dialogUtils = dialogutils;
	}

	/**
	 * cancel() rather than dismiss() also fires any cancel listener set on the dialog.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}

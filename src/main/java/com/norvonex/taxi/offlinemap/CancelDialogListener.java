/*
 * Negative-button handler for the offline-map delete confirmation. It only cancels the dialog and
 * leaves the offline map untouched.
 */
package com.norvonex.taxi.offlinemap;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final OfflineMapActivity activity;

	CancelDialogListener(OfflineMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}

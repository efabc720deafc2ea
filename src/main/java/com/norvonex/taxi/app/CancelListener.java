/*
 * Negative-button handler for AppHelper.showDialog that only cancels the dialog it belongs to.
 */
package com.norvonex.taxi.app;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.cancel();
	}
}

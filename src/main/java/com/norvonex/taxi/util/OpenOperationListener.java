/*
 * Dialog button handler that starts CurrentOperationActivity through the static
 * DialogUtils.context and then cancels the dialog; the stored DialogUtils instance is not read.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvonex.taxi.CurrentOperationActivity;

final class OpenOperationListener implements DialogInterface.OnClickListener {
	final DialogUtils dialogUtils;
	OpenOperationListener(DialogUtils dialogutils) {
		dialogUtils = dialogutils;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(DialogUtils.context,
				CurrentOperationActivity.class);
		DialogUtils.context.startActivity(intent);
		dialog.cancel();
	}
}

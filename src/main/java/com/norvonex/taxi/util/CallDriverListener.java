/*
 * Click handler for the dialog that offers to phone a driver. It keeps the number it was built
 * with and places the call only when the button is pressed, through the shared
 * DialogUtils.context.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallDriverListener implements DialogInterface.OnClickListener {
	final DialogUtils dialogUtils;
	private final String phone;

	CallDriverListener(DialogUtils dialogUtils, String phone) {
		this.dialogUtils = dialogUtils;
		this.phone = phone;
	}

	/**
	 * Dials the number at once; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the call.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		DialogUtils.context.startActivity(intent);
	}
}

/*
 * Dialog button handler that, when the given check box is ticked, stores true under the
 * "isopengps" preference and then cancels the dialog; PreferenceStore.init must have run first.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class GpsCancelListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
    private final CheckBox doNotShowBox;
	GpsCancelListener(DialogUtils dialogutils, CheckBox checkbox) {
		dialogUtils = dialogutils;
		doNotShowBox = checkbox;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (doNotShowBox.isChecked()) {
			PreferenceStore.putBoolean("isopengps", true);
		}
		dialog.cancel();
	}
}

/*
 * Dialog button handler that stores true under "isopengps" when its check box is ticked and then
 * opens the system location source settings screen through DialogUtils.context; unlike the cancel
 * handler, it does not cancel the dialog itself.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

final class GpsSettingsListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
    private final CheckBox doNotShowBox;
	GpsSettingsListener(DialogUtils dialogutils, CheckBox checkbox) {
		dialogUtils = dialogutils;
		doNotShowBox = checkbox;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (doNotShowBox.isChecked()) {
			PreferenceStore.putBoolean("isopengps", true);
		}
		Intent intent = new Intent();
		intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
		DialogUtils.context.startActivity(intent);
	}
}

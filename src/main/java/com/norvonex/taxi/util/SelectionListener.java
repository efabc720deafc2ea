/*
 * Records the index passed with the dialog's last click so it can be read later through
 * getSelectedIndex; it stays 0 until a click arrives.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;

final class SelectionListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
	private int selectedIndex = 0;
	SelectionListener(DialogUtils dialogutils) {
		dialogUtils = dialogutils;
	}
	public int getSelectedIndex() {
		return selectedIndex;
	}
	public final void onClick(DialogInterface dialog, int which) {
		selectedIndex = which;
	}
}

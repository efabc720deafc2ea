/*
 * Positive-button handler of the discard-post dialog. It ends the activity it was built with, so
 * it must be given the posting screen itself.
 */
package com.norvonex.taxi.util;

import android.app.Activity;
import android.content.DialogInterface;

final class DiscardPostListener implements DialogInterface.OnClickListener {
	final DialogUtils dialogUtils;
	private final Activity activity;

	DiscardPostListener(DialogUtils dialogutils, Activity activity) {
		dialogUtils = dialogutils;
		this.activity = activity;
	}

	/**
	 * Closes the posting screen; what was typed is lost.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

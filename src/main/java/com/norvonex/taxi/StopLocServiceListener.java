/*
 * Dialog button handler that stops LocService from the driver-location activity, building the
 * intent with ViewDriverLocActivity.appContext.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvonex.taxi.services.LocService;

final class StopLocServiceListener implements DialogInterface.OnClickListener {
	final ViewDriverLocActivity activity;

	StopLocServiceListener(ViewDriverLocActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent it = new Intent(ViewDriverLocActivity.appContext, LocService.class);
		this.activity.stopService(it);
	}
}

/*
 * Dialog handler that looks up the driver at DrinkChauffeurActivity.currentIndex in the static
 * drivers list and dials that driver's phone number.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norvonex.taxi.entity.DriverInfo;

/**
 * 确认后拨打当前代驾司机的电话
 */
final class DrinkChauffeurCallListener implements DialogInterface.OnClickListener {
	final DrinkChauffeurActivity activity;

	DrinkChauffeurCallListener(DrinkChauffeurActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		DriverInfo driverInfo = (DriverInfo) DrinkChauffeurActivity.drivers
				.get(DrinkChauffeurActivity.currentIndex);
		// ACTION_CALL places the call without the dialer's confirm step, which needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ driverInfo.getPhone()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}

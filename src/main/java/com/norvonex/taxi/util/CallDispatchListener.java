/*
 * Dialog button handler that, on click, builds a CallVehicleManager on DialogUtils' static context
 * and then calls its static cancelWaiting.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;

import com.norvonex.taxi.callcar.CallVehicleManager;

final class CallDispatchListener implements DialogInterface.OnClickListener {
	final DialogUtils dialogUtils;

	CallDispatchListener(DialogUtils dialog) {

		dialogUtils = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {

		new CallVehicleManager(DialogUtils.context);
		CallVehicleManager.cancelWaiting();

	}
}

/*
 * Handles results from CheckLoginTask and SubmitTask on the manager's thread. Every message first
 * dismisses the progress dialog. Code 1 passes its RequestParams on to CallVehicleManager, 999
 * shows a warning, and 0 or any other code does nothing more.
 */
package com.norvonex.taxi.search;

import android.os.Handler;
import android.os.Message;

import com.norvonex.taxi.callcar.CallVehicleManager;
import com.norvonex.taxi.util.DialogUtils;

final class RequestHandler extends Handler {

	final RequestManager owner;

	RequestHandler(RequestManager manager) {
		this.owner = manager;
	}

	@Override
	public void handleMessage(Message msg) {

		if (owner.progressDialog != null) {
			owner.progressDialog.cancel();
		}
		
		switch (msg.what) {
		case 0:
			if (owner.progressDialog != null) {
				owner.progressDialog.cancel();
			}
			break;

		case 1:
			RequestParams params = (RequestParams) msg.obj;
			new CallVehicleManager(owner.context).callVehicle(params.actionType, params.firstValue, params.secondValue, params.thirdValue, params.fourthValue);
			break;

		case 999:
			new DialogUtils(owner.context).showUnfinishedWarning();
			break;
			
		}

		super.handleMessage(msg);
	}
}

/*
 * Books the vehicle through ServerApi.bookVehicle on a worker thread and reports to
 * ConfirmCarActivity.handler: a result above 0 sends 3 to open talk, and any other result, 0
 * included, sends 0.
 */
package com.norvonex.taxi;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.BookVehicleInfo;

final class ConfirmCarSendRunnable implements Runnable {
	final ConfirmCarHandler handler;
	private final BookVehicleInfo request;

	ConfirmCarSendRunnable(ConfirmCarHandler handler, BookVehicleInfo request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		if (ServerApi.bookVehicle(request) > 0) {
			ConfirmCarActivity.handler.sendEmptyMessage(3);
		} else {
			ConfirmCarActivity.handler.sendEmptyMessage(0);
		}
	}
}

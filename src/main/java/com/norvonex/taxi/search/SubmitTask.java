/*
 * Worker-thread step of submitRequest. If the user status check passes, it packs the action and
 * its four strings into RequestParams and posts them as message 1; otherwise it posts 999.
 */
package com.norvonex.taxi.search;

import android.os.Message;

import com.norvonex.taxi.app.ServerApi;

final class SubmitTask implements Runnable {
	final RequestManager owner;
	private final int action;
	private final String actionCode;
	private final String startTown;
	private final String endTown;
	private final String remark;
	
	SubmitTask(RequestManager manager, int taskType, String actionCode, String startTown, String endTown, String remark) {
		this.owner = manager;
		action = taskType;
		this.actionCode = actionCode;
		this.startTown = startTown;
		this.endTown = endTown;
		this.remark = remark;
	}

	@Override
	public final void run() {

		if (ServerApi.checkUserStatus()) {
			RequestParams parameters = new RequestParams(owner);
			// RequestHandler passes these to callVehicle in this same order: type, code, start
			// town, end town, remark.
			parameters.actionType = action;
			parameters.firstValue = actionCode;
			parameters.secondValue = startTown;
			parameters.thirdValue = endTown;
			parameters.fourthValue = remark;
			
			Message msg = new Message();
			msg.obj = parameters;
			msg.what = 1;
			owner.messageHandler.sendMessage(msg);
		} else {
			owner.messageHandler.sendEmptyMessage(999);
		}
	}
	
}

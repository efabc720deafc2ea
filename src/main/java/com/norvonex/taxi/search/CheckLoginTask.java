/*
 * Background status check: on success it posts 0 to RequestHandler, which dismisses the progress
 * dialog, and posts the task type to the caller's handler; on failure it posts 999, which shows a
 * warning.
 */
package com.norvonex.taxi.search;

import com.norvonex.taxi.app.ServerApi;

final class CheckLoginTask implements Runnable {

	final RequestManager owner;
	private final int action;
	
	CheckLoginTask(RequestManager manager, int taskType){
		this.owner = manager;
		action = taskType;
	}

	@Override
	public final void run() {
		
		if (ServerApi.checkUserStatus()) {
			owner.messageHandler.sendEmptyMessage(0);
			owner.callbackHandler.sendEmptyMessage(action);
		} else {
			owner.messageHandler.sendEmptyMessage(999);
		}
	}
}

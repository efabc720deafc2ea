/*
 * Runs request work on background threads behind a progress dialog and collects the outcome in
 * RequestHandler. executeTask runs a status check, and submitRequest runs the check followed by a
 * call request.
 */
package com.norvonex.taxi.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public final class RequestManager {

	Context context;
	/**
	 * The Handler is built during construction, so it binds to that thread's Looper; the manager
	 * must be created on a thread that has one, such as the main thread.
	 */
	Handler messageHandler = new RequestHandler(this);
	Handler callbackHandler;
	ProgressDialog progressDialog;

	public RequestManager(Context context) {
		this.context = context;
	}

	public RequestManager(Context context, Handler handler) {
		this.context = context;
		this.callbackHandler = handler;
	}

	public void executeTask(int taskType) {
		if (taskType != 2) {
			this.progressDialog = ProgressDialog.show(this.context, "",
					"正在操作,请稍后...", false, true);
		}
		new Thread(new CheckLoginTask(this, taskType)).start();
	}

	public void submitRequest(int taskType, String actionCode, String startTown,
			String endTown, String remark) {
		this.progressDialog = ProgressDialog.show(this.context, "",
				"正在操作,请稍后...", false, true);
		new Thread(new SubmitTask(this, taskType, actionCode, startTown, endTown, remark)).start();
	}
}

/*
 * Worker thread for paging that reads the activity's tab when it runs. It sends message 1 only
 * after loadPage has returned, so the handler always sees a finished load.
 */
package com.norvonex.taxi;

/**
 * 查看更多: loads the next page of the tab shown, off the UI thread; what 1 then shows its rows.
 */
final class ReleaseMoreThread extends Thread {
	final MyReleaseActivity activity;

	ReleaseMoreThread(MyReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadPage(activity.tab);
		activity.handler.sendEmptyMessage(1);
	}
}

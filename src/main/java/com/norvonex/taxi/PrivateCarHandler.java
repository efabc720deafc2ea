/*
 * Runs on the handler's thread and updates the private car list screen according to msg.arg1. Code
 * 0 sets the load-more row's text and enabled state from the vehicle count. Code 1 refreshes the
 * adapter after a page load and restores the scroll position.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PrivateCarHandler extends Handler {
	
	final PrivateCarPublicActivity activity;

	PrivateCarHandler(PrivateCarPublicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Dispatches on arg1, not msg.what; PrivateCarPageLoader sends 1.
		switch (msg.arg1) {
		case 0: // 更新加载更多的状态
			// Counts that are multiples of 20, including 0, keep load-more enabled. For example,
			// 40 enables it, while 37 disables it with a message that depends on the page.
			if (activity.vehicles.size() % 20 == 0) {
				activity.loadText.setText("查看更多");
				activity.moreLayout.setEnabled(true);
			} else {
				if (activity.page == 1) {
					activity.loadText.setText("没有信息了");
				} else {
					activity.loadText.setText("没有更多信息了");
				}
				activity.moreLayout.setEnabled(false);
			}
			break;
		case 1: // 刷新
			activity.adapter.notifyDataSetChanged();
			// Selects row lastIndex - visibleCount + 1, e.g. 25 - 10 + 1 = 16, so the list stays
			// near its earlier position.
			activity.listView.setSelection(activity.lastIndex - activity.visibleCount + 1);
			activity.loadText.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			break;
		}
		super.handleMessage(msg);
	}
}

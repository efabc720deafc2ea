/*
 * Updates the carpool list footer after a load. It switches on msg.arg1, not msg.what. When arg1
 * is 0, it picks the footer text and decides whether the "more" row can be tapped, based on the
 * list size. When arg1 is 1, it refreshes the adapter and restores the scroll position. It changes
 * the activity's views directly, which Android allows only on the UI thread.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CarpoolHandler extends Handler {
	final CarpoolActivity activity;

	CarpoolHandler(CarpoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		// 刷新数据完毕
		case 0:
			if (activity.carpoolList.size() == 0) {// 搜索无结果
				activity.loadingText.setText("没有信息");
				activity.moreLayout.setEnabled(false);
			} else if (activity.carpoolList.size() % 20 == 0)// 是20的倍数,还可以尝试加载更多
			{
				activity.loadingText.setText("查看更多");
				activity.moreLayout.setEnabled(true);
			} else// 不是了,没有更多了
			{
				// A short final batch means the list has ended. On page 1, for example 7 items,
				// the footer says there is no more information. On a later page, for example 47
				// items with page at 3, it says there are no more entries.
				if (activity.page == 1) {
					activity.loadingText.setText("没有信息了");
				} else {
					activity.loadingText.setText("没有更多信息了");
				}

				activity.moreLayout.setEnabled(false);
			}
			break;
		// 刷新数据成功
		case 1:
			activity.listAdapter.notifyDataSetChanged();
			// Restores the earlier view by making row lastVisibleIndex - visibleCount + 1 the
			// first row. For example, lastVisibleIndex 19 and visibleCount 8 select row 12.
			activity.listView.setSelection(activity.lastVisibleIndex - activity.visibleCount + 1);
			activity.loadingText.setVisibility(View.VISIBLE);
			activity.loadingProgress.setVisibility(View.GONE);
			break;

		default:
			break;

		}
		super.handleMessage(msg);
	}
}

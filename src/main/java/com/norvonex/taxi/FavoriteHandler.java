/*
 * Applies list updates for MyFavoriteActivity by message code: 1 refreshes after another page has
 * loaded, 0 sets the footer text and the more button from the item count, and 3 toggles edit mode.
 * Each case reads and writes the activity's fields directly, so those fields are shared with the
 * code that sends these messages.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 信息处理
 * 
 * 
 */
final class FavoriteHandler extends Handler {

	final MyFavoriteActivity activity;

	FavoriteHandler(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重写handleMessage方法，处理接收到的信息
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case 1:
			activity.adapter.notifyDataSetChanged();// 更新列表
			// Restores the scroll position from the last visible index and the visible count, e.g.
			// 19 and 8 give position 12.
			activity.listView.setSelection((activity.lastVisibleIndex - activity.visibleCount) + 1);
			activity.loadText.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			break;

		case 0:
			if (activity.items.size() <= 0) {
				activity.loadText.setText("没有信息");
				activity.moreLayout.setEnabled(false);
			} else {
				// A count that is not divisible by 20 is taken as the last page: 45 items leave 5
				// over and disable more, while 40 keeps it enabled.
				if (activity.items.size() % 20 != 0) {
					if (activity.page == 1) {
						activity.loadText.setText("没有信息了");
					} else {
						activity.loadText.setText("没有更多信息了");
					}
					activity.moreLayout.setEnabled(false);
				} else {
					activity.loadText.setText("查看更多");
					activity.moreLayout.setEnabled(true);
				}
			}
			break;

		case 3:
			if (activity.loaded
					&& !activity.loadText.getText().toString().equals("没有信息")) {
				if (activity.editMode) {// 有编辑状态转入非编辑状态
					activity.operLayout.setVisibility(View.GONE);
					activity.titleBar.setRightText("编辑");
					activity.editMode = false;
					for (int i = 0; i < activity.selected.size(); i++) {
						activity.selected.set(i, false);
					}
				} else {// 转入编辑状态
					activity.operLayout.setVisibility(View.VISIBLE);
					activity.titleBar.setRightText("完成");
					activity.editMode = true;
				}
				activity.adapter.notifyDataSetInvalidated();
			}
			break;
		}
		super.handleMessage(msg);
	}

}

/*
 * Applies list updates for MyReleaseActivity by message code. 1 refreshes after more rows arrive
 * and restores the scroll position, 0 sets the footer text and the more button from the item
 * count, 2 reports a network failure, and 3 toggles edit mode as the title button does.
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
final class ReleaseHandler extends Handler {

	final MyReleaseActivity activity;

	ReleaseHandler(MyReleaseActivity paramMyReleaseActivity) {
		activity = paramMyReleaseActivity;
	}

	/**
	 * 重写handleMessage方法，处理接收到的信息
	 */
	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			activity.adapter.notifyDataSetChanged();// 更新列表
			activity.listView.setSelection((activity.lastVisibleIndex - activity.visibleCount) + 1);
			activity.loadText.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			break;

		case 0:
			if (activity.items.size() <= 0) {
				activity.loadText.setText("没有信息");
				activity.moreLayout.setEnabled(false);
			} else {
				// A count that is not divisible by 20 ends paging: 33 items on page 1 read 没有信息了,
				// 53 items on a later page read 没有更多信息了, and 40 items keep 查看更多 enabled.
				if (activity.items.size() % 20 != 0) {
					if (activity.page == 1) {
						activity.loadText.setText("没有信息了");
					} else
						activity.loadText.setText("没有更多信息了");
					activity.moreLayout.setEnabled(false);
				} else {
					activity.loadText.setText("查看更多");
					activity.moreLayout.setEnabled(true);
				}
			}
			break;

		case 2:
			activity.loadText.setText("获取数据失败，请检查网络！");
			activity.moreLayout.setEnabled(false);// 置查看更多按钮不可用
			break;
		case 3:// 编辑事件切换
			System.out.println("编辑事件2");
			if (activity.loaded
					&& !activity.loadText.getText().toString().equals("没有信息")) {
				// Leaving edit mode clears every selected flag, so no hidden selection carries
				// over into the next edit session.
				if (activity.editMode) {// 有编辑状态转入非编辑状态
					activity.operLayout.setVisibility(View.GONE);
					activity.titleBar.setRightText("编辑");
					activity.editMode = false;
					for (int i = 0; i < activity.selected.size(); i++)
						activity.selected.set(i, false);
				} else {// 转入编辑状态
					activity.operLayout.setVisibility(View.VISIBLE);
					activity.titleBar.setRightText("完成");
					activity.editMode = true;
				}
				activity.adapter.notifyDataSetInvalidated();
			}
			break;
		}
		super.handleMessage(paramMessage);
	}

}

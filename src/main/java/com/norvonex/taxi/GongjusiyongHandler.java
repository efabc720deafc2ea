/*
 * Updates the vehicle list from arg1: 0 sets the footer's text and enabled state, and 1 shows
 * newly appended rows.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class GongjusiyongHandler extends Handler {
		final GongjusiyongActivity activity;

		GongjusiyongHandler(GongjusiyongActivity activity) {
			this.activity = activity;
		}

		public final void handleMessage(Message message) {
			switch (message.arg1) {
			case 0:
				// a full page of 20 means more may follow
				if (activity.items.size() % 20 == 0) {
					activity.loadText.setText("查看更多");
					activity.moreLayout.setEnabled(true);

				} else {
					if (activity.pageIndex == 1) {
						activity.loadText.setText("没有信息了");
					} else {
						activity.loadText.setText("没有更多信息了");
					}
					activity.moreLayout.setEnabled(false);

				}
				break;
			case 1:
				activity.adapter.notifyDataSetChanged();
				// With lastVisibleIndex 19 and visibleCount 8 this selects row 12.
				activity.listView.setSelection(activity.lastVisibleIndex
						- activity.visibleCount + 1);

				activity.loadText.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.GONE);
				break;

			default:
				break;
			}

			super.handleMessage(message);
		}
	}

/*
 * Handles row taps in MyReleaseActivity. In edit mode a tap toggles the row's checkbox and keeps
 * the selected flags, the delete button and the select-all label in step; otherwise it opens the
 * detail screen that matches the list's type.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.adapter.CheckableItemHolder;
import com.norvonex.taxi.entity.DriverProfile;

/**
 * 列表项的点击事件处理类
 * 
 * 
 */
final class ReleaseItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final MyReleaseActivity activity;

	ReleaseItemClickListener(MyReleaseActivity paramMyReleaseActivity) {
		activity = paramMyReleaseActivity;
	}

	/**
	 * 点击列表项
	 */
	@Override
	public final void onItemClick(AdapterView adapterview, View view,
			int position, long id) {

		// The position indexes items directly, which holds only while no header view comes before
		// the rows.
		DriverProfile model = (DriverProfile) activity.items
				.get(position);// 点击项的实体对象


		if (activity.editMode) {
			CheckableItemHolder viewHolder = (CheckableItemHolder) view
					.getTag();
			viewHolder.checkBox.toggle();
			if (viewHolder.checkBox.isChecked()) {// 选中状态
				activity.deleteButton.setEnabled(true);
				activity.selected.set(position, true);
				// The label is set to 取消全选 first and put back at the first unselected flag, so it
				// stays only when every flag is true.
				for (int i = 0; i < activity.selected.size(); i++) {
					activity.selectAllButton.setText("取消全选");
					if (!activity.selected.get(i)) {// 不是全选
						activity.selectAllButton
								.setText("全选");
						return;
					}
				}
			} else {
				activity.deleteButton.setEnabled(false);
				activity.selected.set(position, false);
				activity.selectAllButton.setText("全选");
				// After an uncheck, delete is enabled again if any other entry is still selected.
				for (int i = 0; i < activity.selected.size(); i++) {
					if (activity.selected.get(i)) {
						activity.deleteButton.setEnabled(true);
						return;
					}
				}
			}
		} else {// 正常状态
			Intent intent = new Intent();
			if (activity.type == 2) {
				intent.setClass(activity, DetailCarpoolActivity.class);
			} else if (activity.type == 1) {
				intent.setClass(activity, DetailWeddingCarActivity.class);
			} else if (activity.type == 0) {
				return;
			}
			intent.putExtra("id", model.getId());
			activity.startActivity(intent);
		}

	}
}

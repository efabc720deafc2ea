/*
 * Handles taps on rows of the favourites list in one of two modes, chosen by the activity's
 * editMode flag. In edit mode it toggles the row's checkbox through the view holder kept in the
 * row's tag. It copies that state into the activity's per-position selected list and keeps the
 * delete and select-all buttons in step with that list. Otherwise it opens a detail screen picked
 * by the favourite's type and passes the favourite's cid.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.adapter.MyFavoriteViewHolder;
import com.norvonex.taxi.entity.FavoriteInfo;

/**
 * 列表项的点击事件处理类
 * 
 */
final class MyFavoriteItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final MyFavoriteActivity activity;

	MyFavoriteItemClickListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {

		/**
		 * 得到的对象的类型必须转型成相应的对象的类型
		 */
		FavoriteInfo model = (FavoriteInfo) activity.items
				.get(position);// 点击项的实体对象

		/**
		 * 判断是否处在编辑模式
		 */
		if (activity.editMode) {// 编辑模式
			// The row tag must be a MyFavoriteViewHolder, or this cast throws ClassCastException.
			MyFavoriteViewHolder viewHolder = (MyFavoriteViewHolder) view
					.getTag();
			// The checkbox is toggled first, so the branch below sees the new state.
			viewHolder.checkBox.toggle();
			if (viewHolder.checkBox.isChecked()) {// 选中状态
				activity.deleteButton.setEnabled(true);
				// selected is indexed by list position, so it must stay the same size as items.
				// Example: with three entries where only entry 1 is now selected, the loop stops
				// at i = 0 and the label reads 全选.
				activity.selected.set(position, true);
				// The label ends as "取消全选" only when every entry is selected; the first unselected
				// entry sets "全选" and stops the loop.
				for (int i = 0; i < activity.selected.size(); i++) {
					activity.selectAllButton.setText("取消全选");
					if (!activity.selected.get(i)) {// 不是全选
						activity.selectAllButton.setText("全选");
						return;
					}
				}
			} else {
				// After unchecking, delete stays enabled only if some other entry is still
				// selected.
				activity.deleteButton.setEnabled(false);
				activity.selected.set(position, false);
				activity.selectAllButton.setText("全选");
				// Example: entries {false, true, false} after this uncheck make the loop stop at i
				// = 1, so delete is enabled again.
				for (int i = 0; i < activity.selected.size(); i++) {
					if (activity.selected.get(i)) {
						activity.deleteButton.setEnabled(true);
						return;
					}
				}
			}
		} else {// 正常状态
			Intent intent = new Intent();// Intent是Android程序组件之间的通信方式的一种
			// Type 2 opens the carpool detail and type 1 opens the wedding-car detail.
			if (model.getType() == 2) {
				// 设置当前Intent对象的组件
				intent.setClass(activity, DetailCarpoolActivity.class);
			} else if (model.getType() == 1) {
				// 设置当前Intent对象的组件
				intent.setClass(activity, DetailWeddingCarActivity.class);
			}
			// The detail screen reads the favourite's content (cid) under the "id" extra.
			intent.putExtra("id", model.getCid());
			// 通过当前的Intent对象启动指定的Activity
			activity.startActivity(intent);
		}

	}

}

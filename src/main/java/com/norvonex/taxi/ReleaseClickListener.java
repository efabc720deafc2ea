/*
 * Dispatches clicks on MyReleaseActivity's buttons. The two tab buttons restart loading at page 1
 * with a status value, select-all keeps the selected flags in step with its label, delete asks for
 * confirmation first, more loads the next page on a thread, and the title buttons finish the
 * screen or toggle edit mode.
 */
package com.norvonex.taxi;

import android.app.AlertDialog;
import android.view.View;

/**
 * 事件处理类
 * 
 * 
 */
final class ReleaseClickListener implements android.view.View.OnClickListener {
	final MyReleaseActivity activity;

	ReleaseClickListener(MyReleaseActivity paramMyReleaseActivity) {
		activity = paramMyReleaseActivity;
	}

	/**
	 * 实现点击时的处理方法
	 */
	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		// Both buttons reload the list from its first page, of one tab: 0 for published and 1 for
		// deleted.
		case R.id.btnPublished:
			activity.page = 1;
			ReleaseLoadTask publishedTask = new ReleaseLoadTask(activity);
			Integer[] publishedStatus = new Integer[1];
			publishedStatus[0] = Integer.valueOf(0);
			publishedTask.execute(publishedStatus);
			break;
		case R.id.btnDeleted:
			activity.page = 1;
			ReleaseLoadTask deletedTask = new ReleaseLoadTask(activity);
			Integer[] deletedStatus = new Integer[1];
			deletedStatus[0] = Integer.valueOf(1);
			deletedTask.execute(deletedStatus);
			break;
		case R.id.btnAll:// 全选
			// The button's label holds the select-all state: 全选 turns every flag on and enables
			// delete, and any other label turns every flag off.
			if (activity.selectAllButton.getText().toString()
					.equals("全选")) {
				activity.deleteButton.setEnabled(true);
				activity.selectAllButton
						.setText("取消全选");
			} else {
				activity.deleteButton.setEnabled(false);
				activity.selectAllButton.setText("全选");
			}
			// This runs after the label has changed, so each flag copies the new state; after a
			// tap on 全选, every entry becomes true.
			for (int i = 0; i < activity.selected.size(); i++) {
				activity.selected
						.set(
								i,
								activity.selectAllButton.getText()
										.toString()
										.equals("取消全选"));
			}
			activity.adapter.notifyDataSetInvalidated();
			break;
		case R.id.btnDel:// 删除
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("确定要删除吗？");
			builder.setCancelable(true);
			// Each dialog gets new listeners, because the confirm listener does the deletion as an
			// AsyncTask, which can execute only once.
			builder.setPositiveButton("确定", new DeleteConfirmListener(this));
			builder.setNegativeButton("取消", new DeleteCancelListener(this));
			builder.create().show();
			break;
		case R.id.rl_more:// 查看更多
			// The next page of the tab shown is loaded on a worker thread; what 1 then shows its rows.
			activity.page++;
			new ReleaseMoreThread(activity).start();
			break;
		case R.id.title_left_button:// 退出
			activity.finish();
			break;
		case R.id.title_right_button:// 编辑
			// Edit mode is offered only after a load has finished and the list is not empty, which
			// the 没有信息 footer text marks.
			if (!activity.loaded) {
				return;
			}
			if (activity.loadText.getText().toString().equals("没有信息")) {
				return;
			}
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
			break;

		}

	}
}

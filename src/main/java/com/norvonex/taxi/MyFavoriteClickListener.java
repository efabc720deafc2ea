/*
 * Handles the favorites screen buttons: the more row loads further items, delete asks for
 * confirmation before MyFavoriteDeleteListener does the work, and select-all flips every selection
 * flag at once.
 */
package com.norvonex.taxi;

import android.app.AlertDialog;
import android.view.View;

final class MyFavoriteClickListener implements View.OnClickListener
{
	final MyFavoriteActivity activity;

	MyFavoriteClickListener(MyFavoriteActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_more:
				activity.loadMore();
				break;
			case R.id.btnDel:
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				        activity);
				localBuilder.setTitle("提示");
				localBuilder.setMessage("确定要删除吗？");
				localBuilder.setCancelable(true);
				localBuilder.setPositiveButton("确定",
				        new MyFavoriteDeleteListener(this));
				localBuilder.setNegativeButton("取消",
				        new MyFavoriteCancelListener(this));
				localBuilder.create().show();
				break;
			case R.id.btnAll:
				// The button's own label holds the toggle state: when it reads 全选 it selects
				// everything and relabels to 取消全选, otherwise it clears everything and turns delete
				// off.
				if (activity.selectAllButton.getText().toString().equals("全选"))
				{
					activity.deleteButton.setEnabled(true);
					activity.selectAllButton.setText("取消全选");
				}
				else
				{
					activity.deleteButton.setEnabled(false);
					activity.selectAllButton.setText("全选");
				}
				// Each flag is set from the new label, so all flags match it; with 3 entries and
				// the label 全选, all three become true. The list is then redrawn.
				for (int i = 0;; i++)
				{
					if (i >= activity.selected.size())
					{
						activity.adapter.notifyDataSetInvalidated();
						break;
					}
					activity.selected.set(i,
					        Boolean.valueOf(activity.selectAllButton.getText()
					                .toString().equals("取消全选")));
				}
		}
	}
}

/*
 * Reloads one tab of MyReleaseActivity from scratch. onPreExecute clears the items and selections
 * and removes the footer. doInBackground loads a page for the status passed in and returns that
 * status. onPostExecute rebuilds the adapter, adds the footer again, switches the tab to that
 * status and marks the screen loaded.
 */
package com.norvonex.taxi;

import android.os.AsyncTask;
import android.view.View;

import com.norvonex.taxi.adapter.MyReleaseAdapter;
import com.norvonex.taxi.app.ServerApi;

/**
 * 加载数据
 * 
 * 
 */
final class ReleaseLoadTask extends AsyncTask {
	final MyReleaseActivity activity;

	ReleaseLoadTask(MyReleaseActivity myreleaseactivity) {
		this.activity = myreleaseactivity;
	}

	/**
	 * 实现异步任务的处理方法（子线程）
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		Integer[] tempParams;
		tempParams = (Integer[]) params;
		activity.loadPage(tempParams[0]);// 读取1页数据
		// The status is returned so that onPostExecute can switch to the tab that was loaded, e.g.
		// 1 for deleted.
		return tempParams[0];
	}

	/**
	 * 这个方法处理异步任务完成后的工作（主线程）
	 */
	@Override
	protected final void onPostExecute(Object param) {
		Integer paramInteger = (Integer) param;
		/**
		 * 将数据对象和用户界面进行绑定
		 */
		activity.adapter = new MyReleaseAdapter(activity, activity.items,
				activity.selected);
		activity.adapter.notifyDataSetChanged();// 通知发生改变，刷新界面
		activity.listView.addFooterView(activity.footerView);
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnItemClickListener(activity.itemClickListener);
		activity.loadLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.switchTab(paramInteger);
		activity.loaded = true;
		super.onPostExecute(paramInteger);
	}

	/**
	 * 这个方法初始化异步任务要处理的对象和界面（主线程）
	 */
	@Override
	protected final void onPreExecute() {
		if (activity.dataManager == null) {// 判断对象是否为空
			activity.dataManager = new ServerApi(activity);
		}
		if (activity.items.size() > 0) {// 判断列表的个数
			activity.items.clear();
		}
		activity.selected.clear();
		// Removing the footer here pairs with the addFooterView in onPostExecute, so repeated tab
		// loads keep a single footer.
		activity.listView.removeFooterView(activity.footerView);
		activity.loadLayout.setVisibility(View.VISIBLE);// 显示加载视图
		activity.listView.setVisibility(View.GONE);// 隐藏列表视图
		super.onPreExecute();
	}
}

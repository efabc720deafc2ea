/*
 * Performs the first load of the favorites list. onPreExecute creates the server client if none
 * exists and shows the loading view. doInBackground loads one page off the UI thread.
 * onPostExecute builds the adapter over the activity's item and selection lists, attaches it and
 * shows the list.
 */
package com.norvonex.taxi;

import android.os.AsyncTask;
import android.view.View;

import com.norvonex.taxi.adapter.MyFavoriteAdapter;
import com.norvonex.taxi.app.ServerApi;

/**
 * 加载数据
 * 
 */
final class FavoriteLoadTask extends AsyncTask {
	final MyFavoriteActivity activity;

	FavoriteLoadTask(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	/**
	 * 实现异步任务的处理方法（子线程）
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		activity.loadPage();// 读取1页数据
		return null;
	}

	/**
	 * 这个方法处理异步任务完成后的工作（主线程）
	 */
	@Override
	protected final void onPostExecute(Object param) {
		/**
		 * 将数据对象和用户界面进行绑定
		 */
		activity.adapter = new MyFavoriteAdapter(this.activity,
				activity.items, activity.selected);
		// Sets loaded to true once the list is bound, which enables the edit toggle in
		// FavoriteHandler.
		activity.adapter.notifyDataSetChanged();// 通知发生改变，刷新界面
		// The footer is added before setAdapter, the order that older Android versions require for
		// footer views.
		activity.listView.addFooterView(activity.footerView);
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnItemClickListener(activity.itemClickListener);
		activity.loadLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.loaded = true;
		super.onPostExecute(param);
	}

	/**
	 * 这个方法初始化异步任务要处理的对象和界面（主线程）
	 */
	@Override
	protected final void onPreExecute() {
		if (activity.dataManager == null) {// 判断对象是否为空
			activity.dataManager = new ServerApi(activity);
		}
		activity.loadLayout.setVisibility(View.VISIBLE);// 显示加载视图
		activity.listView.setVisibility(View.GONE);// 隐藏列表视图
		super.onPreExecute();
	}
}

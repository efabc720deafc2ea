/*
 * Each run advances the page and loads it into recruitCars, then refreshes the adapter, restores
 * the scroll position from the last visible index and shows the more text again in place of the
 * progress bar.
 */
package com.norvonex.taxi;

import android.view.View;

/**
 * 加载更多数据的线程类
 * 
 */
final class RecruitLoadMoreRunnable implements Runnable {
	final MyRecruitCarActivity activity;
	private final int mode;

	RecruitLoadMoreRunnable(MyRecruitCarActivity activity) {
		this.activity = activity;
		mode = 1;
	}

	/**
	 * 实现线程处理的方法
	 */
	@Override
	public final void run() {
		if (mode == 2) {// 重新加载
			activity.page = 1;
			activity.recruitCars.clear();
		} else if (mode == 1) {// 点击查看更多
			activity.page++;
		}
		activity.loadPage();// 读取1页数据
		activity.adapter.notifyDataSetChanged();
		activity.listView.setSelection((activity.lastVisibleIndex - activity.visibleCount) + 1);
		activity.loadText.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
	}
}

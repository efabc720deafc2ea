/*
 * Handles clicks for MyRecruitCarActivity: the more row loads the next page through loadMore, and
 * clicks on any other view do nothing.
 */
package com.norvonex.taxi;

import android.view.View;

/**
 * 事件处理类
 * 
 */
final class RecruitClickListener implements android.view.View.OnClickListener {
	final MyRecruitCarActivity activity;

	RecruitClickListener(MyRecruitCarActivity activity) {
		this.activity = activity;
	}

	/**
	 * 实现点击时的处理方法
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		default:
			break;// 退出

		case R.id.rl_more:
			activity.loadMore();// 查看更多
			break;

		}

	}
}

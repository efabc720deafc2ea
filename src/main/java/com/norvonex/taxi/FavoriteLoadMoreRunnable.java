/*
 * Advances the activity's page, loads that page, then sends code 1 so the activity's handler
 * refreshes the list and the footer.
 */
package com.norvonex.taxi;

import android.os.Message;

/**
 * 加载更多数据的线程类
 * 
 * 
 */
final class FavoriteLoadMoreRunnable implements Runnable {
	final MyFavoriteActivity activity;

	FavoriteLoadMoreRunnable(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.page++;// 更新当前的页数

		activity.loadPage();// 读取指定页数的数据

		Message message = new Message();// 创建一个信息对象
		message.what = 1;// 指定信息对象的代号，用于在消息接收方中分辨不同的消息
		activity.handler.sendMessage(message);// 使用Handler对象往消息接收方发送信息

	}
}

/*
 * Receives chat broadcasts and adds them to the open conversation. A broadcast counts only when
 * its action is "android.intent.action.taxi.talk" and its "user" extra equals
 * TalkActivity.userName. Its "type" extra (default 0) then picks the message kind, which is stored
 * as an incoming ChatMessage stamped with the current time. The message is added to the shared
 * messages list, the adapter is notified and the list scrolls to its end.
 */
package com.norvonex.taxi.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvonex.taxi.entity.ChatMessage;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.TimeUtils;

/**
 * 聊天消息接收器
 * 
 * 
 */
final class TalkReceiver extends BroadcastReceiver {

	/**
	 * 默认构造函数
	 */
	TalkReceiver() {
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String account = intent.getStringExtra("user");

		// Calling equals on userName means a null account never matches, and messages for other
		// conversations are ignored.
		if (intent.getAction().equals("android.intent.action.taxi.talk")
				&& TalkActivity.userName.equals(account)) {

			// 消息类型
			int type = intent.getIntExtra("type", 0);

			if (type == 0) {
				ChatMessage message;
				String msg = intent.getStringExtra("content");

				message = new ChatMessage();
				message.time = TimeUtils.getNowFormatted();
				message.user = TalkActivity.userName;
				message.type = 0;
				message.incoming = true;
				message.content = msg;
				// 将聊天消息放入消息列表并刷新chatAdapter
				TalkActivity.messages.add(message);
				TalkActivity.chatAdapter.notifyDataSetChanged();
				TalkActivity.chatListView.setSelection(TalkActivity.chatListView
						.getCount() - 1);
				AppLog.debug("TalkActivity", "UI接收到消息啦！");
			}
			else if (type == 1) {
				String msg = intent.getStringExtra("content");
				ChatMessage message = new ChatMessage();
				message.time = TimeUtils.getNowFormatted();
				message.user = TalkActivity.userName;
				message.type = 1;
				message.incoming = true;
				message.content = msg;
				// 将聊天消息放入消息列表并刷新chatAdapter
				TalkActivity.messages.add(message);
				TalkActivity.chatAdapter.notifyDataSetChanged();
				TalkActivity.chatListView.setSelection(TalkActivity.chatListView
						.getCount() - 1);
			}
			else if (type == 2) {
				// Type 2 reads its text from the "body" extra, while types 0 and 1 read "content".
				String msg = intent.getStringExtra("body");
				ChatMessage message = new ChatMessage();
				message.time = TimeUtils.getNowFormatted();
				message.user = TalkActivity.userName;
				message.type = 2;
				message.incoming = true;
				message.content = msg;
				// 将聊天消息放入消息列表并刷新chatAdapter
				TalkActivity.messages.add(message);
				TalkActivity.chatAdapter.notifyDataSetChanged();
				TalkActivity.chatListView.setSelection(TalkActivity.chatListView
						.getCount() - 1);
			}
			// 广播中断
			abortBroadcast();
		}
	}
}

/*
 * Opens the chat screen for a tapped conversation: the clicked position indexes the activity's
 * records list, and that record's user is passed to TalkActivity in a Bundle together with isSend
 * set to false.
 */
package com.norvonex.taxi.talk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.entity.ChatMessage;
import com.norvonex.taxi.util.AppLog;

/**
 * 聊天列表项点击监听器
 * 
 * 
 */
final class TalkListItemClickListener implements AdapterView.OnItemClickListener {

	// 所属聊天列表对象
	final TalkListActivity talkListActivity;

	/**
	 * 默认构造函数
	 * 
	 * @param talkListActivity
	 */
	TalkListItemClickListener(TalkListActivity talkListActivity) {
		this.talkListActivity = talkListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View v,
			int position, long id) {
		// The cast assumes every entry in records is a ChatMessage; any other type would throw
		// ClassCastException here.
		ChatMessage record = (ChatMessage) talkListActivity.records.get(position);
		Intent intent = new Intent(talkListActivity.context,
				TalkActivity.class);
		Bundle data = new Bundle();
		
		data.putBoolean("isSend", false);
		data.putString("user", record.user);
		
		intent.putExtras(data);
		talkListActivity.context.startActivity(intent);
		AppLog.debug("TalkListActivity", "OnItemClickListener");
	}
}

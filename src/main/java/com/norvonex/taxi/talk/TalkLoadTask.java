/*
 * Loads the stored chat history for one account off the UI thread and then shows it. onPreExecute
 * shows a progress dialog and opens a TalkDataBaseAdapter, doInBackground reads the account's
 * talks into TalkActivity's static messages and chatAdapter, and onPostExecute closes the
 * database, binds the adapter, opens the chat and sends a waiting message when asked. Results
 * travel through TalkActivity's static fields; the return value carries only the isSend flag.
 */
package com.norvonex.taxi.talk;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.norvonex.taxi.adapter.ChatAdapter;
import com.norvonex.taxi.dao.TalkDataBaseAdapter;

/**
 * 聊天界面加载异步任务
 * 
 * 
 */
final class TalkLoadTask extends AsyncTask<String, String, Object> {

	// 所属聊天界面对象
	final TalkActivity talkActivity;

	/**
	 * 默认构造函数
	 * 
	 * @param talkActivity
	 */
	TalkLoadTask(TalkActivity talkActivity) {
		this.talkActivity = talkActivity;
	}

	/**
	 * 预备执行：显示进度框并打开数据库
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		TalkActivity.progressDialog = ProgressDialog.show(
				TalkActivity.context, "", "正在加载记录，请稍后...", true, true);

		talkActivity.database = new TalkDataBaseAdapter(TalkActivity.context);
		talkActivity.database.open();
	}

	/**
	 * 读取聊天记录，params[0] 为账号，params[1] 为是否发送招车请求（"1" 或 "0"）
	 */
	@Override
	protected Object doInBackground(String... params) {
		String account = params[0];
		// parseInt throws NumberFormatException unless params[1] is an integer string such as "1"
		// or "0".
		int isSend = Integer.parseInt(params[1]);
		if (account != null && !account.equals("")) {
			TalkActivity.messages = talkActivity.database.getTalks(account);
			TalkActivity.chatAdapter = new ChatAdapter(TalkActivity.context,
					TalkActivity.messages);
			if (TalkActivity.messages.size() > 0)
				TalkActivity.chatAdapter = new ChatAdapter(
						TalkActivity.context, TalkActivity.messages);
		}
		return isSend;
	}

	/**
	 * 关闭数据库并刷新界面
	 * 
	 * @param result
	 *            doInBackground 返回的 isSend
	 */
	@Override
	protected void onPostExecute(Object result) {
		Integer isSend = (Integer) result;
		super.onPostExecute(result);
		talkActivity.database.close();

		if (TalkActivity.chatAdapter != null) {
			TalkActivity.chatListView.setAdapter(TalkActivity.chatAdapter);
			// Selecting the last row scrolls the newest message into view.
			TalkActivity.chatListView
					.setSelection(TalkActivity.chatListView.getCount() - 1);
		}

		TalkActivity.openChat(TalkActivity.userName);
		talkActivity.titleBar.setTitle(TalkActivity.userName);

		if (isSend == 1) {
			talkActivity.sendTextMessage("等待司机响应...");
		}
		if (TalkActivity.progressDialog != null) {
			TalkActivity.progressDialog.cancel();
		}
	}
}

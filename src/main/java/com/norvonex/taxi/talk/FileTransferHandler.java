/*
 * Handles codes posted to the activity's fileHandler on that handler's thread, keyed by msg.what.
 * Codes 2 and 3 from OutgoingProgressTask are only logged, and 5 and 6 end a transfer with no
 * action. Code 9 accepts the pending incoming file and starts polling it, and code 10 appends an
 * incoming text line to the shared message list.
 */
package com.norvonex.taxi.talk;

import android.os.Handler;
import android.os.Message;

import com.norvonex.taxi.entity.ChatMessage;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.TimeUtils;

import java.util.Timer;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

final class FileTransferHandler extends Handler {
	
	final TalkActivity activity;
	
	FileTransferHandler (final TalkActivity activity) {
		super ();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		ChatMessage chatMessage = null;
		
		switch (msg.what) {
		case 2:
			AppLog.debug("TalkActivity", "准备发送文件");
			break;
		case 3:
			AppLog.debug("TalkActivity", "正在传送文件:" + msg.arg1);
			break;
		case 5:
		case 6:
			break;
		case 9:
			IncomingFileTransfer transfer = activity.fileRequest.accept();
			try {
				transfer.recieveFile(activity.receivedFile);
			} catch (XMPPException e) {
				AppLog.error("TalkActivity", "接收文件错误：" + e.toString());
			}
			
			// The progress timer starts even if the receive call threw, and it polls every 10 ms.
			new Timer().scheduleAtFixedRate(
					new IncomingProgressTask(this, transfer), 10, 10);
			
			break;
		case 10:

			// obj must be a String array with at least four entries: index 1 is the text and index
			// 3 the sender.
			String[] args = (String[]) msg.obj;
			AppLog.debug("TalkActivity", "args[0]:" + args[0] + ",args[1]:" + args[1] + ",args[3]:" + args[3]);
			chatMessage = new ChatMessage();			
			chatMessage.time = TimeUtils.getNowFormatted();
			chatMessage.user = args[3];
			chatMessage.type = 0;
			chatMessage.incoming = true;
			chatMessage.content = args[1];
			
			TalkActivity.messages.add(chatMessage);
			TalkActivity.chatAdapter.notifyDataSetChanged();
			TalkActivity.chatListView.setSelection(TalkActivity.chatListView.getCount() - 1);
			
			break;
		default:
			break;
		}

	}
}

/*
 * Polls one incoming XMPP file transfer from a Timer and, once it finishes or fails, records it as
 * a received file message and announces it. FileReceiveListener schedules it every 10 ms. Each run
 * logs the status, and the first run that sees the end cancels the task, writes a ChatMessage
 * through the service's messageStore and sends an ordered broadcast.
 */
package com.norvonex.taxi.services;

import android.content.Intent;

import com.norvonex.taxi.entity.ChatMessage;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.util.TimeUtils;

import java.util.TimerTask;

import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

final class FileProgressTask extends TimerTask
{
	final FileReceiveListener listener;
	private final IncomingFileTransfer transfer;
	private final FileTransferRequest request;

	FileProgressTask(FileReceiveListener fileReceiveListener, IncomingFileTransfer incomingFileTransfer, FileTransferRequest request)
	{
		this.listener = fileReceiveListener;
		this.transfer = incomingFileTransfer;
		this.request = request;
	}

	public final void run()
	{
		AppLog.debug("speex", "接收状态：" + this.transfer.getStatus());
		
		// The transfer ends when written bytes reach the declared size or the status is error,
		// refused, cancelled or complete. A record and a broadcast follow in every one of these
		// cases, including failures. The size and requester come from this transfer's own request,
		// not from a later one.
		if ((this.transfer.getAmountWritten() >= this.request.getFileSize()) 
				|| this.transfer.getStatus()==org.jivesoftware.smackx.filetransfer.FileTransfer.Status.error
				|| this.transfer.getStatus()==org.jivesoftware.smackx.filetransfer.FileTransfer.Status.refused
				|| this.transfer.getStatus()==org.jivesoftware.smackx.filetransfer.FileTransfer.Status.cancelled
				|| this.transfer.getStatus()==org.jivesoftware.smackx.filetransfer.FileTransfer.Status.complete) 
		{
			// Cancelling first stops further runs, so the record and the broadcast happen once per
			// transfer.
			cancel();
			
			String from = this.request.getRequestor();
			// The sender name is the requester's address up to "@", so "driver7@host/res" gives
			// "driver7".
			String user = from.substring(0, from.indexOf("@"));
			AppLog.debug("speex", "complete----->" + user);
			String fileName = this.transfer.getFileName();

			ChatMessage chatMessage = new ChatMessage();
			chatMessage.content = fileName;
			chatMessage.time=TimeUtils.getCurrentDateTime();
			chatMessage.incoming = true;
			chatMessage.state = 0;
			chatMessage.type = 2;//2(文件)
			chatMessage.user = user;
			// The record belongs to the logged-in user, or to 0 when no id is stored.
			chatMessage.userId = PreferenceStore.getInt("userId", 0);

			// The store is opened and closed around the single insert, as MessageHandler also
			// does.
			this.listener.service.messageStore.open();
			this.listener.service.messageStore.insertTalk(chatMessage);
			listener.service.messageStore.close();

			//接收完成
            Intent intent = new Intent("android.intent.action.taxi.talk");              
            intent.putExtra("type", 2);                
            // Listeners get type 2, the file name in body, and a fixed label text as content.
            intent.putExtra("content", "收到语音消息");   
            intent.putExtra("body", fileName);                
            intent.putExtra("user", user);                
            this.listener.service.sendOrderedBroadcast(intent, null);
		}
	}
}

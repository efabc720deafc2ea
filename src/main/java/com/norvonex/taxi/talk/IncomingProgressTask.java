/*
 * Polls an incoming file transfer on the Timer thread started by FileTransferHandler. Once the
 * bytes written reach the size in the activity's request, or the status is error, refused,
 * cancelled or complete, it cancels itself and posts code 6. Otherwise it posts code 4 with the
 * percent received in arg1.
 */
package com.norvonex.taxi.talk;

import android.os.Message;

import com.norvonex.taxi.util.AppLog;

import java.util.TimerTask;

import org.jivesoftware.smackx.filetransfer.FileTransfer.Status;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

/** 定时报告文件接收进度 */
final class IncomingProgressTask extends TimerTask {

	final FileTransferHandler handler;
	
	IncomingProgressTask (final FileTransferHandler handler, final IncomingFileTransfer transfer) {
		
		super ();
		
		this.handler = handler;
		this.transfer = transfer;
	}

	private final IncomingFileTransfer transfer;

	@Override
	public final void run() {

		AppLog.debug("speex", "接收状态：" + transfer.getStatus()) ;

		if (transfer.getAmountWritten() >= handler.activity.fileRequest.getFileSize()
				|| transfer.getStatus() == Status.error
				|| transfer.getStatus() == Status.refused
				|| transfer.getStatus() == Status.cancelled
				|| transfer.getStatus() == Status.complete) 
		{
			cancel();
			handler.activity.fileHandler.sendEmptyMessage(6);
		} 
		else 
		{
			// Integer percent: for example, 512 of 2048 bytes gives 25.
			long progress = transfer.getAmountWritten() * 100
					/ transfer.getFileSize();

			Message msg = handler.activity.fileHandler.obtainMessage();
			msg.arg1 = Math.round(progress);
			msg.what = 4;
			msg.sendToTarget();
		}
	}
}

/*
 * Runs on its own thread once a voice file send starts, checking the transfer status every 500 ms.
 * While the transfer is in progress it posts code 2, then code 3 with the sent percent, to
 * fileHandler. On error, complete, cancelled or refused it leaves the loop and posts 5.
 */
package com.norvonex.taxi.talk;

import android.os.Message;

import org.jivesoftware.smackx.filetransfer.FileTransfer.Status;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

final class OutgoingProgressTask implements Runnable {

	final TalkActivity activity;

	private final OutgoingFileTransfer transfer;

	OutgoingProgressTask(final TalkActivity activity,
			final OutgoingFileTransfer transfer) {
		this.activity = activity;
		this.transfer = transfer;
	}

	@Override
	public final void run() {

		try {
			Status status;
			while (true) {
				Thread.sleep(500);

				status = transfer.getStatus();

				if (status == Status.error
						|| status == Status.complete
						|| status == Status.cancelled
						|| status == Status.refused) {
					break;
				} else if (status == Status.negotiating_transfer
						|| status == Status.negotiated
						|| status == Status.initial
						|| status == Status.negotiating_stream) {
					// Just waiting
				} else if (status == Status.in_progress) {
					activity.fileHandler.sendEmptyMessage(2);
					long progress = transfer.getBytesSent() * 100
							/ transfer.getFileSize();
					Message msg = activity.fileHandler.obtainMessage();
					msg.arg1 = Math.round(progress);
					msg.what = 3;
					msg.sendToTarget();
				}
			}
			activity.fileHandler.sendEmptyMessage(5);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

/*
 * Accepts an incoming file-transfer request, saves the file into the voice directory, and starts a
 * FileProgressTask to watch the transfer until it ends.
 */
package com.norvonex.taxi.services;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

final class FileReceiveListener implements FileTransferListener
{
	final TalkService service;

	FileReceiveListener(TalkService service)
	{
		this.service = service;
	}

	public final void fileTransferRequest(final FileTransferRequest request)
	{
		File voiceDir = new File("/mnt/sdcard/jiaochebao/user/voice/");
		String fileName = request.getFileName();
		File voiceFile = fileName == null ? null : new File(voiceDir, fileName);
		
		// Requests with no name, or with a name that resolves outside that directory such as
		// "../x", are rejected, and nothing is stored.
		if (voiceFile == null || !isInsideDir(voiceDir, voiceFile)) {
			request.reject();
			return;
		}
		
		// Kept on the service, where a later request overwrites both fields; FileProgressTask is
		// handed this request itself for the size and requester.
		service.receivedFile = voiceFile;
		service.fileRequest = request;

		final IncomingFileTransfer transfer = service.fileRequest.accept();

		// A failure here is only printed and the timer still starts. The task stops once the
		// status reaches error, refused, cancelled or complete.
		try {
			transfer.recieveFile(this.service.receivedFile);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		
		//定时检测器接收完毕
		Timer timer = new Timer();
		timer.scheduleAtFixedRate(new FileProgressTask(this, transfer, request), 10L, 10L);
	}

	private static boolean isInsideDir(File dir, File file)
	{
		try {
			// The trailing separator keeps a sibling path such as ".../voice2/a" from passing the
			// prefix test.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}

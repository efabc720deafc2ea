/*
 * Turns each chat message into an update for the main thread. The body is unpacked from its JSON
 * wrapper when it has one, and the four strings go to TalkActivity's fileHandler.
 */
package com.norvonex.taxi.talk;

import android.os.Message;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.json.JSONObject;

/**
 * Shows a message of the open chat: hands FileTransferHandler code 10 with {from, content, type,
 * sender}. A message without a body is skipped; a body that is not the chat JSON is shown as it came.
 */
final class IncomingMessageListener implements MessageListener {

	@Override
	public final void processMessage(Chat chat, org.jivesoftware.smack.packet.Message message) {
		String from = message.getFrom();
		String content = message.getBody();
		if (content == null) {
			return;
		}
		String type = "text";
		try {
			JSONObject json = new JSONObject(content);
			type = json.getString("type");
			content = json.getString("content");
		} catch (Exception e) {
		}
		Message msg = ((TalkActivity) TalkActivity.context).fileHandler.obtainMessage(10);
		// The sender is the part of the address before the first "@", so "bob@host/res" gives
		// "bob".
		msg.obj = new String[] { from, content, type, from.substring(0, from.indexOf("@")) };
		msg.sendToTarget();
	}
}

/*
 * Handles each incoming chat message: it stores the message as a ChatMessage through the service's
 * messageStore and sends an ordered talk broadcast. The body is read as JSON with "type" and
 * "content". Type "voice" means the content is Speex data, which is decoded into a new wav file
 * whose path is stored and broadcast. Any other type, or a body that is not JSON, is kept as text.
 */
package com.norvonex.taxi.services;

import android.content.Intent;

import com.norvonex.taxi.entity.ChatMessage;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.util.TimeUtils;
import com.speex.ISpeex;
import com.speex.Speex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

final class MessageHandler implements MessageListener
{
	final ChatListener chatListener;

	MessageHandler(ChatListener chatListener)
	{
		this.chatListener = chatListener;
	}

	public final void processMessage(Chat chat, Message message)
	{
		String from = message.getFrom();
		// The sender name is the sender address up to "@".
		String user = from.substring(0, from.indexOf("@"));
		
		StringBuffer sb = new StringBuffer();
		sb.append("【type】:" + message.getType()).append("【body】:" + message.getBody()).append("【Subject】:" + message.getSubject())
		.append("【From】:" + from).append("【Xmlns】:" + message.getXmlns());
		AppLog.debug("TalkService","后台收到消息:" + sb);
		
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.type = 0;//0为文本
		chatMessage.state = 0;
		chatMessage.incoming = true;
		
		String messageBody = message.getBody();
		String voiceData = null;
		String type = "text";
		// The name comes from the current compact timestamp. The path is built for every message,
		// though only voice messages use it.
		String path = "/mnt/sdcard/jiaochebao/user/voice/"+TimeUtils.getCompactTimestamp()+".wav";
		
		try {
			JSONObject json = new JSONObject(messageBody);
			type = json.getString("type");
			messageBody = json.getString("content");
			
			if (type.equals("voice")) {
				chatMessage.type = 1;
				// For voice, the stored record and the broadcast point at the wav path; the
				// content is decoded into that file below.
				voiceData = messageBody;
				messageBody = path;
			}
		} 
		catch (JSONException e) {
			AppLog.error("TalkService","消息格式错误");
		}
		
		chatMessage.content = messageBody;
		chatMessage.time = TimeUtils.getCurrentDateTime();
		chatMessage.user = user;
		chatMessage.userId = PreferenceStore.getInt("userId", 0);

		this.chatListener.service.messageStore.open();
		this.chatListener.service.messageStore.insertTalk(chatMessage);
		// The record is written before the wav file is decoded, so it holds the path even before
		// the file exists.
		this.chatListener.service.messageStore.close();

		Intent intent = new Intent("android.intent.action.taxi.talk");
		
		if (type.equals("voice")) {
			intent.putExtra("type", 1);
			intent.putExtra("content", path);
			
			try {
				//将字符串转换为Wav格式并保存
				ISpeex speex = new Speex();
				
				byte[] speexTmpData = new byte[voiceData.length()]; 
				// This deprecated getBytes keeps only the low 8 bits of each char, turning the
				// text into one byte per char for the decoder.
				voiceData.getBytes(0,voiceData.length(), speexTmpData, 0);

				ByteArrayInputStream inputStream = new ByteArrayInputStream(speexTmpData);
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				speex.decode(inputStream, outputStream);
				byte[] output = outputStream.toByteArray();

				OutputStream os = new FileOutputStream(path);
				os.write(output);
				os.flush();
				os.close();
			} 
			catch (Exception e) {
				// A decode or write failure is only logged, and the broadcast still goes out.
				AppLog.error("TalkService",e.toString());
			}
		}
		else {
			intent.putExtra("type", 0);
			intent.putExtra("content", messageBody);
		}
		
		intent.putExtra("user", user);

		this.chatListener.service.sendOrderedBroadcast(intent, null);
	}
}

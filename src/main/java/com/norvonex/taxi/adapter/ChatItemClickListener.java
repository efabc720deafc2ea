/*
 * Handles a click on a chat message's content view by playing its voice clip, choosing the player
 * by the file suffix found in the message content.
 */
package com.norvonex.taxi.adapter;

import android.view.View;

import com.norvonex.taxi.entity.ChatMessage;

final class ChatItemClickListener implements View.OnClickListener {

	final ChatAdapter adapter;

	private final ChatMessage message;

	ChatItemClickListener(ChatAdapter adapter,
			ChatMessage message) {
		super();
		this.adapter = adapter;
		this.message=message;

	}

	@Override
	public void onClick(View v) {
		
		// .spx is tested first, so content naming both suffixes goes here, and its name is
		// resolved under a fixed local voice folder, while .wav content is used as the path
		// itself. Content with neither suffix does nothing, even when voiceDuration is positive.
		if(this.message.content.contains(".spx")){
			String localFilename = "/mnt/sdcard/jiaochebao/user/voice/"+this.message.content;
			adapter.player = new com.gauss.recorder.a(localFilename);
			adapter.player.a();
		}else if(this.message.content.contains(".wav")){
			ChatAdapter.playAudio(this.message.content);
		}
		

	}

}

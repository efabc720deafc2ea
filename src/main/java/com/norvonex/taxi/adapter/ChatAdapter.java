/*
 * Adapts a list of ChatMessage objects to chat rows. Each message gets either the incoming layout
 * or the outgoing one, and the row's text views are cached in a ChatViewHolder. getItemViewType
 * and getViewTypeCount keep the two layouts apart, so a recycled row has the layout of the message
 * being bound. Each bind decides whether the message is voice or text and attaches a
 * ChatItemClickListener, which plays voice clips either through the player field or through
 * playAudio.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.entity.ChatMessage;

import java.util.List;

/**
 * Chat messages in two row layouts, left and right, chosen by ChatMessage.incoming.
 */
public final class ChatAdapter extends BaseAdapter {

	private List messages;
	private LayoutInflater inflater;

	/**
	 * Set by ChatItemClickListener each time a .spx message is clicked; only the most recently
	 * created instance is kept here.
	 */
	com.gauss.recorder.a player = null;
	
	public ChatAdapter(Context context, List messages) {

		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {

		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	// 多种不同布局样式，必须实现此方法
	@Override
	public int getItemViewType(int position) {

		ChatMessage message = (ChatMessage) messages.get(position);

		// Incoming messages are type 0 (left layout) and all others type 1; values must stay
		// within 0 to getViewTypeCount() - 1.
		return message.incoming ? 0 : 1;
	}

	// Item类型数目
	@Override
	public int getViewTypeCount() {

		// Must match the number of distinct values getItemViewType returns, or recycling can hand
		// back a row laid out for the other side.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		ChatViewHolder holder = null;

		ChatMessage message = (ChatMessage) messages.get(position);
		boolean isLeft = message.incoming;

		// A row is inflated only when none is recycled; its view lookups are done once here and
		// reused through the view tag.
		if (convertView == null) {
			if (isLeft) {
				view = this.inflater.inflate(
						R.layout.chatting_item_msg_text_left, null);
			} else {
				view = this.inflater.inflate(
						R.layout.chatting_item_msg_text_right, null);
			}
			holder = new ChatViewHolder();
			holder.sendTimeText = (TextView) view.findViewById(R.id.tv_sendtime);
			holder.userNameText = (TextView) view.findViewById(R.id.tv_username);
			holder.contentText = (TextView) view.findViewById(R.id.tv_chatcontent);
			holder.timeText = (TextView) view.findViewById(R.id.tv_time);
			holder.isLeft = isLeft;
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (ChatViewHolder) view.getTag();
		}

		holder.sendTimeText.setText(message.date);

		// A message counts as voice if its content names a .spx or .wav file or it has a positive
		// duration; for example, content "a1.spx" with duration 0 still shows as voice. The text
		// is blanked and a play icon is drawn on the right, a different one per side.
		if (message.content.contains(".spx") || message.content.contains(".wav") || message.voiceDuration>0) {
			//通过后缀名或语音时长判断是语音信息
			holder.contentText.setText("");
			if (isLeft) {
				holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.chatfrom_group_voice_playing, 0);
			} else {
				holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.chatto_voice_playing, 0);
			}

			// Voice rows show message.time next to the icon.
			holder.timeText.setText(message.time);
		} else {

			holder.contentText.setText(message.content);
			// Clearing the drawable and the time text matters because a recycled row may last have
			// shown a voice message.
			holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.timeText.setText("");
		}

		// A new listener on every bind, so a recycled row plays the message it now shows, not the
		// one it showed before.
		ChatItemClickListener itemclick = new ChatItemClickListener(
				this,message);
		holder.contentText.setOnClickListener(itemclick);

		holder.userNameText.setText(message.user);

		return view;
	}
	
	
	/**
	 * An exception from setDataSource or prepare is printed, and the clip is not played.
	 */
	public static void playAudio(String path)
	  {
	    // A new MediaPlayer is made on every call, and the path is used as given;
	    // ChatItemClickListener passes the raw message content.
	    MediaPlayer mediaPlayer = new MediaPlayer();
	    try{
	    mediaPlayer.setDataSource(path);
	    }catch(Exception e){
			e.printStackTrace();
			return;
	    }
	     try{
	    // prepare() runs synchronously, so the calling thread waits until the clip is ready before
	    // start().
	    mediaPlayer.prepare();
	    }catch(Exception e){
	    	e.printStackTrace();
	    	return;
	    }
	    mediaPlayer.start();
	  }

}

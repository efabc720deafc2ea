/*
 * Lists conversations from a list of ChatMessage objects, showing the sender as the title and a
 * one-line preview below it. Rows are cached through TalkViewHolder, and any failure while binding
 * is logged instead of thrown.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.entity.ChatMessage;
import com.norvonex.taxi.util.AppLog;

import java.util.List;

public final class TalkListAdapter extends BaseAdapter {

	private List items;

	private LayoutInflater inflater;

	public TalkListAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TalkViewHolder holder = null;

		if (convertView == null) {

			holder = new TalkViewHolder(this);
			convertView = inflater.inflate(R.layout.list_talk_item, null);

			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_title);

			holder.infoText = (TextView) convertView.findViewById(R.id.tv_info);
			
			convertView.setTag(holder);
		} else {

			holder = (TalkViewHolder) convertView.getTag();
		}

		// If the item is not a ChatMessage or the bind fails, the error is logged, and a recycled
		// row keeps its previous text.
		try {
			ChatMessage chat = (ChatMessage)this.items.get(position);
			
			holder.titleText.setText(chat.user);
			// A positive voiceDuration shows a fixed voice-message label instead of the content.
			if(chat.voiceDuration>0){
				holder.infoText.setText("语音信息");
			}else{
				holder.infoText.setText(chat.content);
			}
			
		} catch (Exception e) {

			AppLog.error("", e.toString());
		}

		return convertView;
	}

}

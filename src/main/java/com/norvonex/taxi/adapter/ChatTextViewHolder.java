package com.norvonex.taxi.adapter;

import android.widget.TextView;

/**
 * The same four chat row text views as ChatViewHolder, without the side flag.
 */
final class ChatTextViewHolder {

	public TextView sendTimeText;
	public TextView userNameText;
	public TextView contentText;
	public TextView timeText;
}

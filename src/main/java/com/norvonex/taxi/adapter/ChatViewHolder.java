/*
 * Caches one chat row's text views so ChatAdapter skips lookups on recycled rows; isLeft records
 * which side the row was inflated for.
 */
package com.norvonex.taxi.adapter;

import android.widget.TextView;

final class ChatViewHolder {
	public boolean isLeft = true;
	public TextView sendTimeText;
	public TextView userNameText;
	public TextView contentText;
	public TextView timeText;
}

/*
 * Caches a conversation row's title and preview views, along with the TalkListAdapter that created
 * them.
 */
package com.norvonex.taxi.adapter;

import android.widget.TextView;

public final class TalkViewHolder {

	public TextView titleText;
	public TextView infoText;

	final TalkListAdapter adapter;

	public TalkViewHolder(TalkListAdapter adapter) {
		this.adapter = adapter;
	}

}

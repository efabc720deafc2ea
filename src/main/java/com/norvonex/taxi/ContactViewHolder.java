/*
 * Caches one contact row's views and is stored as the row's tag, so ContactsAdapter.getView skips
 * repeated lookups.
 */
package com.norvonex.taxi;

import android.widget.CheckBox;
import android.widget.TextView;

final class ContactViewHolder {
	TextView alphaView;
	TextView nameView;
	TextView numberView;
	CheckBox checkBox;
	final ContactsAdapter adapter;

	ContactViewHolder(ContactsAdapter adapter) {
		this.adapter = adapter;
	}

}

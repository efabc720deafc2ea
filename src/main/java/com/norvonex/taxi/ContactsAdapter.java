/*
 * Backs the contacts list. It holds the ContentValues rows and builds the activity's letter index
 * when constructed. Each row is drawn with a letter header only where the index letter changes,
 * and checked rows are tracked in checkedPositions through ContactCheckListener.
 */
package com.norvonex.taxi;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

final class ContactsAdapter extends BaseAdapter {
	final ViewContactsActivity activity;

	public ContactsAdapter(ViewContactsActivity contactsActivity, Context context, List list) {
		super();
		activity = contactsActivity;
		checkedPositions = new HashMap();
		inflater = LayoutInflater.from(context);
		contacts = list;
		// The constructor replaces the activity's alphaIndex and alphaLetters, so both describe
		// this list. alphaLetters has one slot per row, but only rows that start a new letter are
		// filled; the other slots stay null.
		contactsActivity.alphaIndex = new HashMap();
		contactsActivity.alphaLetters = new String[list.size()];
		for (int j = 0; j < list.size(); j++) {
			String alpha1 = ViewContactsActivity.indexLetter(((ContentValues) list.get(j)).getAsString("sort_key"));
			String alpha2;
			// The first row is compared against a single space, so it starts a group unless its
			// letter is a space. For example, letters A, A, B give alphaIndex {A:0, B:2}. If a
			// letter reappears later, the later position replaces the earlier one.
			if (j - 1 >= 0)
				alpha2 = ViewContactsActivity.indexLetter(((ContentValues) list.get(j - 1)).getAsString("sort_key"));
			else
				alpha2 = " ";
			if (!alpha2.equals(alpha1)) {
				String alpha = ViewContactsActivity.indexLetter(((ContentValues) list.get(j)).getAsString("sort_key"));
				contactsActivity.alphaIndex.put(alpha, j);
				contactsActivity.alphaLetters[j] = alpha;
			}
		}

	}

	public int getCount() {
		return contacts.size();
	}

	public Object getItem(int position) {
		return contacts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.drawable.list_contact_item, null);
			holder = new ContactViewHolder(this);
			holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbuser);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		ContentValues cv = (ContentValues) contacts.get(position);
		holder.nameView.setText(cv.getAsString("name"));

		holder.numberView.setText(cv.getAsString("number"));

		String currentStr = ViewContactsActivity.indexLetter(((ContentValues) contacts.get(position)).getAsString("sort_key"));
		String previousStr;
		if (position - 1 >= 0)
			previousStr = ViewContactsActivity.indexLetter(((ContentValues) contacts.get(position - 1)).getAsString("sort_key"));
		else
			previousStr = " ";
		// This uses the same rule as the constructor: the header shows only on the first row of a
		// letter group. It must be hidden explicitly because recycled views may still show a
		// header.
		if (!previousStr.equals(currentStr)) {
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(currentStr);
		} else {
			holder.alphaView.setVisibility(View.GONE);
		}
		String phone = cv.getAsString("number");

		// The listener is replaced before setChecked runs, so restoring the saved state updates
		// this row's position and not the one the recycled view last showed.
		holder.checkBox.setOnCheckedChangeListener(new ContactCheckListener(this, position));

		holder.checkBox.setChecked(checkedPositions.get(position) != null);

		return convertView;
	}

	HashMap checkedPositions;
	private LayoutInflater inflater;
	private List contacts;
}

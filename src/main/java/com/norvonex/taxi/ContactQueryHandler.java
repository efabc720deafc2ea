/*
 * Turns the result of an asynchronous contacts query into ContentValues rows holding name, number
 * and sort_key. A non-empty list is handed to ViewContactsActivity.setContacts, and the loading
 * dialog is cancelled on every path.
 */
package com.norvonex.taxi;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

final class ContactQueryHandler extends AsyncQueryHandler {
	final ViewContactsActivity activity;

	public ContactQueryHandler(ViewContactsActivity activity, ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	/**
	 * Returns early on a null or empty cursor, once the dialog is cancelled. Columns 1 to 3 are read
	 * as name, number and sort key.
	 */
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		if ((cursor == null) || (cursor.getCount() <= 0)) {
			this.activity.loadingDialog.cancel();
			return;
		}
		List contacts = new ArrayList();
		cursor.moveToFirst();
		for (int j = 0; j < cursor.getCount(); j++) {
			ContentValues cv = new ContentValues();
			cursor.moveToPosition(j);
			String name = cursor.getString(1);
			String number = cursor.getString(2);
			String sortKey = cursor.getString(3);
			// Numbers starting with +86 lose those three characters, so only the part after the
			// country prefix is stored; other numbers are kept unchanged.
			if (number.startsWith("+86")) {
				cv.put("name", name);
				cv.put("number", number.substring(3));
				cv.put("sort_key", sortKey);
			} else {
				cv.put("name", name);
				cv.put("number", number);
				cv.put("sort_key", sortKey);
			}
			contacts.add(cv);
		}
		if (contacts.size() > 0) {
			ViewContactsActivity.setContacts(this.activity, contacts);
		}
		this.activity.loadingDialog.cancel();
	}
}

/*
 * Keeps the adapter's checkedPositions map in step with one row's checkbox. Checking stores the
 * row position and unchecking removes it, so the map holds only checked rows.
 */
package com.norvonex.taxi;

import android.widget.CompoundButton;

final class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int position;
	final ContactsAdapter adapter;

	ContactCheckListener(ContactsAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.checkedPositions.put(Integer.valueOf(position), isChecked);
		} else {
			adapter.checkedPositions.remove(Integer.valueOf(position));
		}
	}

}

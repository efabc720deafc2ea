/*
 * Toggles a contact row's checkbox when the row is tapped anywhere. The checkbox's
 * ContactCheckListener then records the new state, so row taps and direct checks update the same
 * map.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ViewContactsActivity activity;

	ContactItemClickListener(ViewContactsActivity viewcontactsactivity) {
		super();
		this.activity = viewcontactsactivity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		CheckBox cbUser = (CheckBox) view.findViewById(R.id.cbuser);
		boolean isChecked = cbUser.isChecked();
		cbUser.setChecked(!isChecked);
	}
}

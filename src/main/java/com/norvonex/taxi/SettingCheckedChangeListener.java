/*
 * Saves each settings checkbox to PreferenceStore as soon as it changes, under recruitcar, wake or
 * shake according to the button's id; any other id is ignored.
 */
package com.norvonex.taxi;

import android.widget.CompoundButton;

import com.norvonex.taxi.util.PreferenceStore;

final class SettingCheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	SettingCheckedChangeListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.ch_recruitcar:
			PreferenceStore.putBoolean("recruitcar", isChecked);
			break;
		case R.id.chawaken:
			PreferenceStore.putBoolean("wake", isChecked);
			break;
		case R.id.chShake:
			PreferenceStore.putBoolean("shake", isChecked);
			break;
		}
	}

}

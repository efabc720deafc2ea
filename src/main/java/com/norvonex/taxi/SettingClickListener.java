/*
 * Tapping the shake row flips its checkbox, so the whole row acts as the toggle; any other view id
 * does nothing.
 */
package com.norvonex.taxi;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_main_item_shake:
			this.activity.shakeCheckBox.setChecked(!this.activity.shakeCheckBox.isChecked());
			break;
		}
	}
}

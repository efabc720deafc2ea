/*
 * Turns type and status spinner selections into the activity's filter fields and starts a
 * PrivateCarReloadTask, which resets to page 1 and reloads the list.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

final class PrivateCarSpinnerListener implements AdapterView.OnItemSelectedListener {

	final PrivateCarPublicActivity activity;

	PrivateCarSpinnerListener(PrivateCarPublicActivity activity) {
		this.activity = activity;
	}

	// 用户选定车型或状态
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Selections start a reload only while firstLoad is false, which PrivateCarLoadTask sets
		// after the first load.
		if (!this.activity.firstLoad) {
			// The task is created before the switch, so a parent id matching neither spinner still
			// reloads with the current filters.
			PrivateCarReloadTask task = new PrivateCarReloadTask(this.activity);
			switch (parent.getId()) {
			case R.id.spType:
				String type = this.activity.typeSpinner.getSelectedItem().toString();
				// typeFilter uses the string "-1" for no restriction and otherwise the spinner
				// label itself.
				if (type.equals("车型不限")) {
					this.activity.typeFilter = "-1";
				} else {
					this.activity.typeFilter = type;
				}
				break;

			case R.id.spStatus:
				// Unlike the type label, the status label is trimmed before comparison.
				String status = this.activity.statusSpinner.getSelectedItem().toString().trim();
				if (status.equals("状态不限")) {
					this.activity.statusFilter = -1;
				} else {
					// statusFilter becomes -1 for no restriction, 1 for "出车" and 0 for any other
					// label.
					this.activity.statusFilter = status.equals("出车") ? 1 : 0;
				}
				break;
			}
			task.execute();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}

/*
 * Saves the picked hour and minute on ReleaseReturnCarActivity and calls refreshDateTime. In the
 * shown flow, this time dialog opens right after a date has been picked.
 */
package com.norvonex.taxi;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class ReleaseReturnCarTimeSetListener implements
		TimePickerDialog.OnTimeSetListener {
	final ReleaseReturnCarActivity activity;

	ReleaseReturnCarTimeSetListener(
			ReleaseReturnCarActivity releaseReturnCarActivity) {
		this.activity = releaseReturnCarActivity;
	}

	public final void onTimeSet(TimePicker timePicker, int hourOfDay,
			int minute) {
		this.activity.hour = hourOfDay;
		this.activity.minute = minute;
		this.activity.refreshDateTime();
	}
}

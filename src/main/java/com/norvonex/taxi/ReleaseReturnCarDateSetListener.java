/*
 * Saves the picked date on ReleaseReturnCarActivity, calls refreshDateTime, then posts what 2 to
 * the dialog handler so that dialog 3 opens next.
 */
package com.norvonex.taxi;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ReleaseReturnCarDateSetListener implements DatePickerDialog.OnDateSetListener {
	final ReleaseReturnCarActivity activity;

	ReleaseReturnCarDateSetListener(
			ReleaseReturnCarActivity releaseReturnCarActivity) {
		this.activity = releaseReturnCarActivity;
	}

	public final void onDateSet(DatePicker datePicker, int year,
			int monthOfYear, int dayOfMonth) {
		this.activity.year = year;
		// DatePicker gives monthOfYear starting from zero, so March is stored as 2.
		this.activity.month = monthOfYear;
		this.activity.day = dayOfMonth;
		this.activity.refreshDateTime();
		// then the time of day (dialog 3)
		ReleaseReturnCarActivity.dialogHandler.sendEmptyMessage(2);
	}
}

/*
 * Stores the picked start time on ReleaseCarpoolActivity and writes it into the start time field
 * as hour:minute.
 */
package com.norvonex.taxi;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 拼车起始时间设置监听器
 * 
 */
final class CarpoolTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final ReleaseCarpoolActivity activity;

	CarpoolTimeSetListener(ReleaseCarpoolActivity releaseCarpoolActivity) {
		this.activity = releaseCarpoolActivity;
	}

	public final void onTimeSet(TimePicker timePicker, int hourOfDay,
			int minute) {
		this.activity.hour = hourOfDay;
		this.activity.minute = minute;
		// 分钟不足两位时补零
		StringBuilder stringBuilder = new StringBuilder()
				.append(this.activity.hour)
				.append(":")
				.append(this.activity.minute < 10 ? "0" + this.activity.minute
						: Integer.valueOf(this.activity.minute));
		// The hour is not padded, so 8 and 5 give "8:05", while 14 and 30 give "14:30".
		this.activity.startTimeEdit.setText(stringBuilder.toString());
	}
}

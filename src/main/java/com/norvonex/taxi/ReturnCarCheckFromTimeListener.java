/*
 * Writes the time picked in the dialog into the check screen's start-time view as hour, colon,
 * minute, with no zero padding, so 9:05 shows as "9:5".
 */
package com.norvonex.taxi;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class ReturnCarCheckFromTimeListener
    implements TimePickerDialog.OnTimeSetListener
{

    final ReturnCarCheck check;

    public final void onTimeSet(TimePicker timepicker, int hourOfDay, int minute)
    {
        check.startTimeView.setText((new StringBuilder(String.valueOf(hourOfDay))).append(":").append(String.valueOf(minute)).toString());
    }

    ReturnCarCheckFromTimeListener(ReturnCarCheck returncarcheck)
    {
        super();
        check = returncarcheck;
    }
}

/*
 * Writes the time picked in the dialog into the check screen's end-time view as hour, colon,
 * minute, with no zero padding, so 14:00 shows as "14:0".
 */
package com.norvonex.taxi;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class ReturnCarCheckToTimeListener
    implements TimePickerDialog.OnTimeSetListener
{

    final ReturnCarCheck check;

    public final void onTimeSet(TimePicker timepicker, int hourOfDay, int minute)
    {
        check.endTimeView.setText((new StringBuilder(String.valueOf(hourOfDay))).append(":").append(String.valueOf(minute)).toString());
    }

    ReturnCarCheckToTimeListener(ReturnCarCheck returncarcheck)
    {
        super();
        check = returncarcheck;
    }
}

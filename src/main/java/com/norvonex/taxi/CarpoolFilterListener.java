/*
 * Turns a selection in one of the carpool screen's filter spinners into a filter value on the
 * activity, then reloads the list. While the activity's firstLoad flag is true, selections are
 * ignored and nothing reloads. The reload task is built before the switch and executed after it,
 * so it runs with the filter fields the switch has just set. A spinner id that matches no case
 * leaves the filters unchanged but still triggers a reload.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

final class CarpoolFilterListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    final CarpoolActivity activity;

    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // Starts at 1 and drops to 0 only when the vehicle spinner shows the label tested below,
        // so any other choice stores 1.
        byte vehicleFlag = 1;
        if (!activity.firstLoad)
        {
            CarpoolReloadTask reloadTask = new CarpoolReloadTask(activity);
            String s;
            switch (parent.getId())
            {
            case R.id.spType:
                s = activity.typeSpinner.getSelectedItem().toString();
                // Choosing the fixed label tested here clears the type filter to an empty string
                // instead of storing the label itself.
                if (s.equals("\u7c7b\u578b\u4e0d\u9650"))
                {
                    activity.typeFilter = "";
                } else
                {
                    activity.typeFilter = s;
                }
                break;

            case R.id.spDistrict:
                s = activity.districtSpinner.getSelectedItem().toString();
                // The district filter follows the same rule: the fixed label tested here clears it
                // to an empty string, and any other item is stored as shown.
                if (s.equals("\u533a\u57df\u4e0d\u9650"))
                {
                    activity.districtFilter = "";
                } else
                {
                    activity.districtFilter = s;
                }
                break;

            case R.id.spIscar:
                s = activity.carSpinner.getSelectedItem().toString();
                if (s.equals("\u6709\u8F66"))
                {
                    vehicleFlag = 0;
                }
                activity.vehicleFilter = vehicleFlag;
                break;

            case R.id.spDateTime:
                s = activity.dateSpinner.getSelectedItem().toString();
                // Choosing this fixed label clears both start and end time, and the break skips
                // the parsing below.
                if (s.equals("\u65F6\u95F4\u4E0D\u9650"))
                {
                    activity.startTime = "";
                    activity.endTime = "";
                    break;
                }
                // 单位数小时的时间段比两位数的少一个字符
                if (Integer.parseInt(s.substring(0, 1)) >= 6)
                {
                    // If the first digit is 6 or more, the start hour has one digit, so a value
                    // such as "8:00-9:00" gives a start of "8:00" and an end of "9:00".
                    // Integer.parseInt throws if the first character is not a digit.
                    activity.startTime = s.substring(0, 4);
                    activity.endTime = s.substring(5);
                    break;
                }
                // If the first digit is below 6, the start hour has two digits, so "10:00-12:00"
                // gives a start of "10:00" and an end of "12:00".
                activity.startTime = s.substring(0, 5);
                activity.endTime = s.substring(6);
                break;

            default:
                break;
            }
            reloadTask.execute(new Void[0]);
        }
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }

     CarpoolFilterListener(CarpoolActivity carpoolactivity)
    {
        super();
        activity = carpoolactivity;
    }
}

/*
 * On a selection it reads the current items of both the vehicle and company spinners into static
 * fields of RentalSearchActivity, so both values are refreshed whichever spinner changed. A null
 * selected item would throw on toString.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

final class RentalSearchSelectionListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    final RentalSearchActivity activity;

    RentalSearchSelectionListener(RentalSearchActivity rentalsearchactivity)
    {
        super();
        activity = rentalsearchactivity;
    }

    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        RentalSearchActivity.vehicleTypeName = activity.vehicleSpinner.getSelectedItem().toString();
        RentalSearchActivity.companyName = activity.companySpinner.getSelectedItem().toString();
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}

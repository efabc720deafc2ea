/*
 * Sends clicks on three buttons of the rental search screen to the activity's decreaseDistance,
 * increaseDistance and search methods; clicks from any other view return without action.
 */
package com.norvonex.taxi;

import android.view.View;

final class RentalSearchClickListener implements View.OnClickListener
{

    final RentalSearchActivity activity;

    RentalSearchClickListener(RentalSearchActivity rentalsearchactivity)
    {
        super();
        activity = rentalsearchactivity;
    }

    public final void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.btnReduce:
            activity.decreaseDistance();
            return;

        case R.id.btnAdd:
            activity.increaseDistance();
            return;

        case R.id.btnSearch:
            activity.search();
            return;
        }
    }
}

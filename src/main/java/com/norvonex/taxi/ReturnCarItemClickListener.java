/*
 * Any item click in the list it serves, whatever the position, runs the same
 * ReturnCarActivity.searchAddress call as the address search button.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

final class ReturnCarItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ReturnCarActivity activity;

    ReturnCarItemClickListener(ReturnCarActivity returncaractivity)
    {
        super();
        activity = returncaractivity;
    }

    /**
     * 事件处理,实现AdapterView.OnItemClickListener接口
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ReturnCarActivity.searchAddress(activity);
    }
}

/*
 * Click handler for a trip row's call button. An empty phone on the bound TripDetail shows a short
 * toast; otherwise a DialogUtils built on the adapter's context gets the phone for its call-driver
 * dialog.
 */
package com.norvonex.taxi.adapter;

import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.entity.TripDetail;
import com.norvonex.taxi.util.DialogUtils;

/**
 * Opens the call dialog with the phone of this row's trip.
 */
final class CallClickListener implements View.OnClickListener {
	CallClickListener(MyRecruitCarAdapter adapter, TripDetail item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
    	// The check uses equals on the phone value, so a null phone throws NullPointerException
    	// instead of showing the toast.
    	if(item.getPhone().equals(""))
    		Toast.makeText(adapter.context, "获取号码失败", Toast.LENGTH_SHORT).show();
    	else{
    		//显示呼叫司机对话框
            DialogUtils dia = new DialogUtils(adapter.context);
            dia.showCallDriver(item.getPhone());
    	}   	
    }
    
    final MyRecruitCarAdapter adapter;
    private final TripDetail item;
}

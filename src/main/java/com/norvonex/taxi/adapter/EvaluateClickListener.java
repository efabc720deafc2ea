package com.norvonex.taxi.adapter;

import android.view.View;

import com.norvonex.taxi.entity.TripDetail;
import com.norvonex.taxi.util.DialogUtils;

/**
 * Handles a tap on a trip's evaluate button.
 */
final class EvaluateClickListener  implements View.OnClickListener {
	EvaluateClickListener(MyRecruitCarAdapter adapter, TripDetail item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Checks run in order. An empty receiveTime blocks rating. A non-empty evaluated counts
     * as an existing rating and is shown. Only otherwise does the rating dialog open for
     * the record id.
     */
    @Override
    public void onClick(View v) {
    	//无司机信息不允许评价
    	if(item.getReceiveTime().equals(""))
    		new DialogUtils(adapter.context).showMessage("此记录不可评价");
    	//已评价
    	else if(!item.getEvaluated().equals(""))
    		new DialogUtils(adapter.context).showMessage("此记录已经评价过\n您的评价为【"+item.getEvaluated()+"】");
    	else{
    		//显示评价对话框
            DialogUtils dia = new DialogUtils(adapter.context);
            dia.showSingleChoice(item.getId());
    	}
    }
    
    final MyRecruitCarAdapter adapter;
    private final TripDetail item;
}

package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.entity.CarpoolInfo;
import com.norvonex.taxi.util.DriverCallHelper;

/**
 * 点击显示拨打司机电话
 */
final class CurrentCarpoolItemClickListener implements AdapterView.OnItemClickListener {
	final CurrentCarpoolActivity activity;

	CurrentCarpoolItemClickListener(CurrentCarpoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// Position i indexes carpoolList directly, so list rows must map one to one to its items.
		CarpoolInfo carpool = (CarpoolInfo) activity.carpoolList.get(i);
		
		new DriverCallHelper(activity).showCallOptions(carpool.getDriverPhone(),carpool.getStartPlace(),carpool.getEndPlace());


	}
}

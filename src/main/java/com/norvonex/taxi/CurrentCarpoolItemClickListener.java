package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.entity.CarpoolEntity;
import com.norvonex.taxi.util.DialogUtils;

/**
 * 点击显示拨打司机电话
 */
final class CurrentCarpoolItemClickListener implements AdapterView.OnItemClickListener {
	final CurrentCarpoolActivity activity;

	CurrentCarpoolItemClickListener(CurrentCarpoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// position indexes carpoolList directly, so list rows must map one to one to its items.
		CarpoolEntity carpool = (CarpoolEntity) activity.carpoolList.get(position);
		
		new DialogUtils(activity).showCallOptions(carpool.getPhone(),carpool.getUserId(),carpool.getUserType());


	}
}

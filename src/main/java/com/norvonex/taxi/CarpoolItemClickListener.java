/*
 * Opens the carpool detail screen for a tapped list row. The row position indexes the activity's
 * carpoolList, and that entity's id goes to DetailCarpoolActivity as the "id" extra.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.entity.CarpoolEntity;

final class CarpoolItemClickListener implements AdapterView.OnItemClickListener {
	final CarpoolActivity activity;

	CarpoolItemClickListener(CarpoolActivity carpoolactivity) {
		super();
		activity = carpoolactivity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		CarpoolEntity entity = (CarpoolEntity) activity.carpoolList.get(position);
		Intent intent = new Intent(activity, DetailCarpoolActivity.class);
		intent.putExtra("id", entity.getId());
		activity.startActivity(intent);
	}
}

/*
 * Any tap on an item starts the activity's address search, whichever position was tapped.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

final class RecruitCarItemClickListener implements AdapterView.OnItemClickListener {

	final RecruitCarActivity activity;

	RecruitCarItemClickListener(RecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.searchAddress();
	}
}

/*
 * Handles the current carpool title bar: the left button finishes the activity and the right
 * button calls loadData; clicks on other ids do nothing.
 */
package com.norvonex.taxi;

import android.view.View;

final class CurrentCarpoolClickListener implements View.OnClickListener {
	final CurrentCarpoolActivity activity;

	CurrentCarpoolClickListener(CurrentCarpoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		/**
		 * 监听按钮（取消，刷新）....
		 */
		switch (v.getId()) {
		case R.id.title_left_button:
			activity.finish();
			break;
		case R.id.title_right_button:
			activity.loadData();
			break;
		default:
			break;
		}

	}
}

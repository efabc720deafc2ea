/*
 * Opens MyReleaseActivity with an int extra "activity" chosen by the clicked row: 2 for the
 * carpool row, 0 for the return car row and 1 for the wedding car row.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;

/**
 * 发布分类列表监听器
 * 
 */
final class ReleaseTypeClickListener implements View.OnClickListener {
	final ReleaseTypeActivity activity;

	ReleaseTypeClickListener(ReleaseTypeActivity releaseTypeActivity) {
		this.activity = releaseTypeActivity;
	}

	public final void onClick(View view) {
		// For any other view id, the intent is built but nothing is started.
		Intent intent = new Intent();
		intent.setClass(activity,
				MyReleaseActivity.class);
		switch (view.getId()) {
		default:
			break;
		case R.id.releasetype_main_item_mypoolcar:
			intent.putExtra("activity", 2);
			activity.startActivity(intent);
			break;
		case R.id.releasetype_main_item_myreturncar:
			intent.putExtra("activity", 0);
			activity.startActivity(intent);
			break;
		case R.id.releasetype_main_item_weddingcar:
			intent.putExtra("activity", 1);
			activity.startActivity(intent);
		}
	}
}

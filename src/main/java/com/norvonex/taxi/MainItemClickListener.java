/*
 * Opens a service screen when an item in the main screen's grid is tapped. The tapped position is
 * looked up in ServiceConfig.serviceCodes, and the code found there selects one of nine
 * activities. Every case sets a target class on the same fresh intent, using MainActivity.context,
 * and starts it from the activity, with no extras attached.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.app.ServiceConfig;

final class MainItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	MainItemClickListener(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		Intent localIntent = new Intent();
		// The position is mapped through ServiceConfig.serviceCodes, so the screen that opens
		// depends on the code stored at that index, not on the item's place in the grid. paramInt
		// must be within serviceCodes. Codes outside 1 to 9 open nothing.
		switch (ServiceConfig.serviceCodes[paramInt]) {
		// For example, if serviceCodes begins {3, 1}, tapping the first item opens
		// RentalCarActivity, not RecruitCarActivity.
		case 1:
			localIntent.setClass(MainActivity.context, RecruitCarActivity.class);
			this.activity.startActivity(localIntent);
			break;
		case 2:
			localIntent.setClass(MainActivity.context, ReturnCarActivity.class);
			this.activity.startActivity(localIntent);
			break;
		case 3:
			localIntent.setClass(MainActivity.context, RentalCarActivity.class);
			this.activity.startActivity(localIntent);
			break;
		case 4:
			localIntent.setClass(MainActivity.context,
					DrinkChauffeurActivity.class);
			this.activity.startActivity(localIntent);
			break;
		case 5:
			localIntent.setClass(MainActivity.context, CarpoolActivity.class);
			this.activity.startActivity(localIntent);
			break;
		case 6:
			localIntent.setClass(MainActivity.context, WeddingCarActivity.class);
			this.activity.startActivity(localIntent);
			break;
		case 7:
			localIntent.setClass(MainActivity.context,
					GongjusiyongActivity.class);
			this.activity.startActivity(localIntent);
			break;
		case 8:
			localIntent.setClass(MainActivity.context,
					PrivateCarPublicActivity.class);
			this.activity.startActivity(localIntent);
			break;

		// Code 9 opens MyCenterActivity, so that screen can also be reached from the grid whenever
		// the code appears in serviceCodes.
		case 9:
			localIntent.setClass(MainActivity.context, MyCenterActivity.class);
			this.activity.startActivity(localIntent);
			break;
		}
	}
}

/*
 * Handles the main screen's title bar: the right button opens MoreActivity, and the app-name area
 * opens the city picker with a slide-up transition.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;

final class MainClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainClickListener(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent();
		switch (paramView.getId()) {
		case R.id.title_right_button:

			localIntent.setClass(MainActivity.context, MoreActivity.class);
			this.activity.startActivity(localIntent);
			break;
		case R.id.llAppName:
			localIntent.setClass(MainActivity.context, CityActivity.class);
			// Tags the launch with the caller's name under the "activity" extra.
			localIntent.putExtra("activity", "MainActivity");
			this.activity.startActivity(localIntent);
			// Called right after startActivity so that it replaces the default transition for this
			// launch.
			this.activity.overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			break;
		}
	}
}

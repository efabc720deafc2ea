/*
 * Click handler that finishes the activity it was built with; TitleBar.backListener installs it on
 * the left button, so a tap closes the screen.
 */
package com.norvonex.taxi.common;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final TitleBar titleBar;
	private final Activity activity;

	BackClickListener(TitleBar titleview, Activity activity) {
		this.titleBar = titleview;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

/*
 * Click handler that starts the activity class it was given, launched from the given activity;
 * TitleBar.RightListener installs it on the right button.
 */
package com.norvonex.taxi.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class RightClickListener implements View.OnClickListener {

	final TitleBar titleBar;
	private final Activity activity;
	private final Class targetClass;
	
	RightClickListener(TitleBar titleview, Activity activity,Class targetClass) {
		this.titleBar = titleview;
		this.activity = activity;
		this.targetClass = targetClass;
	}

	@Override
	public void onClick(View paramView) {
		// The Intent names the target class explicitly; the current activity is not finished here.
		Intent intent = new Intent();
		intent.setClass(activity,targetClass);
		activity.startActivity(intent);		
	}
}

/*
 * Click handler that opens the DialogUtils discard dialog on each tap;
 * TitleBar.setLeftButtonListener installs it on the left button in place of the back action.
 */
package com.norvonex.taxi.common;

import android.app.Activity;
import android.view.View;

import com.norvonex.taxi.util.DialogUtils;

final class MapClickListener implements View.OnClickListener {

	final TitleBar titleBar;
	private final Activity activity;
	
	MapClickListener(TitleBar titleview,Activity activity) {
		this.titleBar = titleview;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new DialogUtils(activity).showDiscardPost(activity);
	}
}

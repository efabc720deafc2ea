/*
 * Click handler that posts an empty message with what 3 to the given Handler;
 * TitleBar.setRightHandler installs it on the right button.
 */
package com.norvonex.taxi.common;

import android.os.Handler;
import android.view.View;

final class HandlerClickListener implements View.OnClickListener {

	final TitleBar titleBar;
	private final Handler handler;
	private final int messageWhat;

	HandlerClickListener(TitleBar title, Handler handler) {
		this.titleBar = title;
		this.handler = handler;
		// The code is fixed, so the receiving Handler must treat 3 as the right-button tap.
		this.messageWhat = 3;
	}

	@Override
	public void onClick(View paramView) {
		handler.sendEmptyMessage(messageWhat);
	}
}

package com.norvonex.taxi;

import android.content.DialogInterface;
import android.widget.Toast;

final class RetryLocationListener implements DialogInterface.OnClickListener {
	final ViewDriverLocActivity activity;

	RetryLocationListener(ViewDriverLocActivity activity) {
		this.activity = activity;
	}

	/**
	 * Without a map center there is nothing to send, so the user is asked to locate again.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (this.activity.mapCenter == null)
			Toast.makeText(ViewDriverLocActivity.appContext, "请重新获取当前位置", Toast.LENGTH_SHORT).show();
		else
			this.activity.startDriverThread();
	}
}

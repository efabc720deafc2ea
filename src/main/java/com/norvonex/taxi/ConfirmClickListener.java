/*
 * Dialog button listener that starts the activity's call request whichever button was pressed.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	ConfirmClickListener(RecruitCarOptionActivity activity) {
		this.activity = activity;

	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.sendCallRequest();
	}

	final RecruitCarOptionActivity activity;
}

/*
 * Dialog button listener that only cancels the dialog; the held activity reference is never read
 * here.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(RecruitCarOptionActivity paramRecruitCarOptionActivity) {
		this.activity = paramRecruitCarOptionActivity;

	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
	}

	final RecruitCarOptionActivity activity;
}

package com.norvonex.taxi;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	ConfirmClickListener(RecruitCarOptionActivity paramRecruitCarOptionActivity) {
		this.activity = paramRecruitCarOptionActivity;

	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.sendCallRequest();
	}

	final RecruitCarOptionActivity activity;
}

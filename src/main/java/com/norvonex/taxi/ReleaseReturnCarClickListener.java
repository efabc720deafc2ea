/*
 * Handles the publish and date buttons of ReleaseReturnCarActivity. Publishing validates the form,
 * shows a blocking progress dialog and runs ReleaseReturnCarTask on a new thread; the date button
 * asks the dialog handler for dialog 1.
 */
package com.norvonex.taxi;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;

final class ReleaseReturnCarClickListener implements View.OnClickListener {
	final ReleaseReturnCarActivity activity;

	ReleaseReturnCarClickListener(
			ReleaseReturnCarActivity releaseReturnCarActivity) {
		this.activity = releaseReturnCarActivity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			break;

		case R.id.btnRelease:
			if (!this.activity.validateForm())
				return;
			// This dialog cannot be cancelled; ReleaseReturnCarResultHandler dismisses it when
			// arg1 is 0 or 1.
			ReleaseReturnCarActivity.progressDialog = ProgressDialog.show(
					ReleaseReturnCarActivity.context, null, "正在添加，请稍后...", true,
					false);
			new Thread(new ReleaseReturnCarTask(this)).start();
			break;

		case R.id.btnDate:
			Message message = new Message();
			if (this.activity.dateButton.equals(view))
				message.what = 0;
			ReleaseReturnCarActivity.dialogHandler.sendMessage(message);
			break;
		}
	}
}

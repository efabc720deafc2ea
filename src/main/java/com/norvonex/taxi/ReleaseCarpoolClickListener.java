/*
 * Routes clicks on the carpool release screen. The title bar's left button closes the activity.
 * The release button validates the input, shows an indeterminate progress dialog stored on the
 * activity, and starts a ReleaseCarpoolThread that is given this listener.
 */
package com.norvonex.taxi;

import android.app.ProgressDialog;
import android.view.View;

final class ReleaseCarpoolClickListener implements View.OnClickListener {
	ReleaseCarpoolClickListener(ReleaseCarpoolActivity paramReleaseCarpoolActivity) {
		this.activity = paramReleaseCarpoolActivity;
	}

	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_left_button:
			this.activity.finish();
			break;
		case R.id.btnRelease:
			// When validation fails it returns before any dialog is shown, so no thread is
			// started.
			if (!ReleaseCarpoolActivity.validateInput(activity))
				return;
			activity.progressDialog = ProgressDialog.show(
					ReleaseCarpoolActivity.context, "", "正在发布,请稍后...", true);
			new ReleaseCarpoolThread(this).start();
		}
	}

	final ReleaseCarpoolActivity activity;
}

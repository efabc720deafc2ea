/*
 * Receives results on the activity's handler. It closes any progress dialog first, then dials the
 * activity's phone number for 2, shows a failure toast for 3 and opens the call confirmation
 * dialog for 999.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OptionHandler extends Handler {
	OptionHandler(RecruitCarOptionActivity activity) {
		this.activity = activity;

	}

	public final void handleMessage(Message msg) {

		// Dismissal comes before the switch, so every code, even an unknown one, closes the
		// spinner.
		if (activity.progressDialog != null) {

			activity.progressDialog.dismiss();
		}

		switch (msg.what) {
		case 2:
			Intent i = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + activity.phone));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(i);
			break;
		case 3:
			
			Toast.makeText(activity, "此次招车失败，请尝试换别的车辆！", Toast.LENGTH_LONG).show();
			break;

		case 999:

			activity.showCallConfirmDialog();
			break;

		}

		super.handleMessage(msg);
	}

	final RecruitCarOptionActivity activity;
}

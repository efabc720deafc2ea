/*
 * Runs ServerApi.joinCarpool off the main thread behind a progress dialog, then on success starts
 * a phone call to the given number and otherwise shows a failure toast. The dialog and context
 * used are the static DialogUtils.progressDialog and DialogUtils.context, not members of the
 * dialogUtils instance held here.
 */
package com.norvonex.taxi.util;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norvonex.taxi.app.ServerApi;

final class CallPhoneTask extends AsyncTask {
	final DialogUtils dialogUtils;

	String phone = "";

	CallPhoneTask(DialogUtils dialogutils) {
		dialogUtils = dialogutils;
	}

	protected final Object doInBackground(Object params[]) {
		// params must hold four strings: the number to dial, then the three arguments passed to
		// joinCarpool.
		String[] param = (String[]) params;
		phone = param[0];
		return ServerApi.joinCarpool(param[1], param[2], param[3]);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean isSuccess = (Boolean) result;
		DialogUtils.progressDialog.cancel();
		if (isSuccess.booleanValue()) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			// NEW_TASK lets the call start even when DialogUtils.context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			DialogUtils.context.startActivity(intent);
		} else {
			Toast.makeText(DialogUtils.context, "请求失败。", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		// Stored in DialogUtils.progressDialog so onPostExecute can cancel it. The user cannot
		// cancel it.
		DialogUtils.progressDialog = ProgressDialog.show(DialogUtils.context, null,
				"正在操作，请稍后...", true, false);
		super.onPreExecute();
	}
}

/*
 * Shows a spinner progress dialog for the instance's context and keeps it in a static field, so
 * the static dismissProgress can close it from anywhere.
 */
package com.norvonex.taxi.util;

import android.app.ProgressDialog;
import android.content.Context;

public final class ProgressHelper {

	private static ProgressDialog pd;

	Context context;

	public ProgressHelper(Context ctx) {
		super();
		context = ctx;
	}

	/**
	 * Must follow showProgress: pd is null otherwise, including after an earlier dismiss.
	 */
	public static void dismissProgress() {
		pd.dismiss();
		pd = null;
	}

	public final void showProgress(String msg) {
		pd = new ProgressDialog(context);
		pd.setMessage(msg);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(true);
		pd.show();
	}

}

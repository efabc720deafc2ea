/*
 * Positive-button handler of the rating dialog. It maps the selected row to its text, stores a
 * blocking progress dialog in DialogUtils.progressDialog, and starts an EvaluateRunnable to send
 * the rating.
 */
package com.norvonex.taxi.util;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.norvonex.taxi.R;

final class SingleChoiceConfirmListener implements DialogInterface.OnClickListener {
	final DialogUtils dialogUtils;
	private final SelectionListener selectionListener;
	private final int id;

	SingleChoiceConfirmListener(DialogUtils dialogutils, SelectionListener selectionListener, int id) {
		dialogUtils = dialogutils;
		this.selectionListener = selectionListener;
		this.id = id;
	}

	/**
	 * Sends the chosen text as the rating of trip id on a worker thread; CommentHandler shows the
	 * result and closes the progress dialog.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		// The index from SelectionListener must lie within R.array.select_dialog_items, or the
		// array lookup throws.
		String evaluated = DialogUtils.context.getResources().getStringArray(R.array.select_dialog_items)[selectionListener
				.getSelectedIndex()];
		// The final false makes the dialog impossible to cancel, so the user waits until the
		// result arrives.
		DialogUtils.progressDialog = ProgressDialog.show(DialogUtils.context, null, "正在提交，请稍后...", true, false);
		new Thread(new EvaluateRunnable(id, evaluated)).start();
	}
}

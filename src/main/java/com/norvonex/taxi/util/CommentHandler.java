/*
 * Shows the result of a rating request as a toast chosen by msg.what: 1 is success, 2 is already
 * rated, and anything else is a generic failure. It then cancels DialogUtils' progress dialog if
 * one is set.
 */
package com.norvonex.taxi.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CommentHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Toast.makeText(DialogUtils.context, "评价成功，谢谢您的支持！", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(DialogUtils.context, "评价失败，此招车已被评价！", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(DialogUtils.context, "评价失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			break;
		}
		if (DialogUtils.progressDialog != null) {
			DialogUtils.progressDialog.cancel();
		}

	}
}

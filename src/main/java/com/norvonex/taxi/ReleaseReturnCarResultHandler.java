/*
 * Shows the outcome of publishing a return car, keyed on arg1 as ReleaseReturnCarTask sends it: 0
 * is success and closes the activity, 1 is failure and keeps the form open.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ReleaseReturnCarResultHandler extends Handler {
	public final void handleMessage(Message message) {
		switch (message.arg1) {
		case 0:
			Toast.makeText(ReleaseReturnCarActivity.context, "发布成功，在个人中心里可以查看发布信息。",
					Toast.LENGTH_LONG).show();
			ReleaseReturnCarActivity.progressDialog.dismiss();
			ReleaseReturnCarActivity.instance.finish();
			break;
		case 1:
			Toast.makeText(ReleaseReturnCarActivity.context, "添加失败。", Toast.LENGTH_SHORT).show();
			ReleaseReturnCarActivity.progressDialog.dismiss();
			break;
		case 2:
			// Unlike cases 0 and 1, this case leaves the progress dialog showing, and obj must be
			// non-null.
			Toast.makeText(ReleaseReturnCarActivity.context, message.obj
					.toString(), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}

/*
 * Reports the outcome of publishing a carpool on the UI thread, keyed on arg1: 0 shows a failure
 * toast, 1 shows success and closes ReleaseCarpoolActivity, and 4 shows the text in obj.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CarpoolResultHandler extends Handler {
	public final void handleMessage(Message message) {
		switch (message.arg1) {
		case 0:
			Toast.makeText(ReleaseCarpoolActivity.context, "发布失败。", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(ReleaseCarpoolActivity.context, "发布成功，在个人中心里可以查看发布信息。",
					Toast.LENGTH_LONG).show();
			ReleaseCarpoolActivity.instance.finish();
			break;
		case 4:
			Toast.makeText(ReleaseCarpoolActivity.context, message.obj
					.toString(), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}

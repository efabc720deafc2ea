/*
 * Shows the wedding car publish outcome, keyed on arg1: 0 shows the text in obj, 1 is failure, and
 * 2 is success and closes ReleaseWeddingCar. ReleaseWeddingCarThread sends 1 or 2.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ReleaseWeddingCarResultHandler extends Handler {
	public final void handleMessage(Message message) {
		switch (message.arg1) {
		case 0:
			Toast.makeText(ReleaseWeddingCar.context, message.obj
					.toString(), Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(ReleaseWeddingCar.context, "发布失败", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(ReleaseWeddingCar.context, "发布成功，在个人中心里可以查看发布信息。",
					Toast.LENGTH_LONG).show();
			ReleaseWeddingCar.instance.finish();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}

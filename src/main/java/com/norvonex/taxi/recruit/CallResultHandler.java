/*
 * Receives order-submit and order-cancel results from the worker threads on the UI thread: code 1
 * comes from SubmitOrderRunnable, and codes 11 and 12 come from CancelTaxiRunnable.
 */
package com.norvonex.taxi.recruit;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class CallResultHandler extends Handler {
	
	private final WaitActivity activity;
	
	CallResultHandler(final WaitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Every result first closes the progress dialog; code 2, a failed submit, falls to default
		// and does only this.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		switch (msg.what) {
		case 1:
			// State 2 marks the order as confirmed, so afterwards submitOrder dials instead of
			// resubmitting and Back simply finishes.
			activity.state = 2;
			activity.showText.setVisibility(View.VISIBLE);
			activity.tipText.setVisibility(View.GONE);
			
			final Intent intent = new Intent(Intent.ACTION_CALL, 
					Uri.parse("tel:" + activity.taxiSimText.getText().toString().trim()));
			activity.startActivity(intent);
			
			break;
		// 成功取消叫车
		case 11:
			Toast.makeText(activity.context, "取消招车成功！", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		// 失败取消叫车
		case 12:
			Toast.makeText(activity.context, "取消招车失败！", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Updates the current operation screen by msg.what: 1 fills the text views from operation and
 * shows one action button for its state, or the empty layout when operation is null; 8 and 9
 * report a failed or successful wait cancel and call loadData; 0 only dismisses the dialog.
 * progressDialog is cancelled before and after the switch for every message.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.app.AppHelper;

final class CurrentOperationHandler extends Handler {
	final CurrentOperationActivity activity;

	CurrentOperationHandler(CurrentOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		switch (msg.what) {
		case 0:
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			break;
		case 1:
			if (activity.operation != null) {
				activity.dispatchText.setText(AppHelper.getDispatchName(activity.operation.getDispatchType()));
				activity.vehicleNumText.setText(activity.operation.getVehicleNum());
				activity.vehicleStateText.setText(activity.operation.getVehicleState());
				activity.statusText.setText(AppHelper.getOrderStateText(activity.operation.getState()));
				// All three action buttons are hidden first, so at most one is shown: state 2
				// shows youkeButton, 3 reserveButton, 12 waitingButton, and any other state none.
				activity.youkeButton.setVisibility(View.GONE);
				activity.reserveButton.setVisibility(View.GONE);
				activity.waitingButton.setVisibility(View.GONE);
				switch (activity.operation.getState()) {
				case 2:
					activity.youkeButton.setVisibility(View.VISIBLE);
					break;

				case 3:
					activity.reserveButton.setVisibility(View.VISIBLE);
					break;
				case 12:
					activity.waitingButton.setVisibility(View.VISIBLE);
					break;

				}
				activity.emptyLayout.setVisibility(View.GONE);
				activity.mainLayout.setVisibility(View.VISIBLE);
				activity.operation.getVehicleState().equals("");
			} else {
				// A null operation shows emptyLayout and hides mainLayout.
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.mainLayout.setVisibility(View.GONE);
			}
			break;
		case 8:
			Toast.makeText(activity, "取消候车失败", Toast.LENGTH_SHORT).show();
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			// Both outcomes call loadData so the screen shows the status after the cancel attempt.
			activity.loadData();
			break;
		case 9:
			Toast.makeText(activity, "取消候车成功", Toast.LENGTH_SHORT).show();
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			activity.loadData();
			break;

		}
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		super.handleMessage(msg);
	}
}

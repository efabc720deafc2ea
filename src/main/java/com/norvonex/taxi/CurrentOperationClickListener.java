/*
 * Routes clicks on the current operation screen: back finishes, refresh calls loadData, tvShow
 * opens ViewDriverLocActivity with the operation's driver id, btnYouke and btnReserve both call
 * sendOperation, and btnWaiting calls cancelWaiting.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;

final class CurrentOperationClickListener implements View.OnClickListener {
	final CurrentOperationActivity activity;

	CurrentOperationClickListener(CurrentOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			activity.finish();
			break;
		case R.id.title_right_button:
			activity.loadData();
			break;

		case R.id.tvShow:
			Intent intent = new Intent(activity, ViewDriverLocActivity.class);
			// operation must have been set by an earlier load before tvShow is tapped, since its
			// driver id is read here.
			intent.putExtra("driverId", activity.operation.getDriverId());
			activity.startActivity(intent);
			break;
		case R.id.btnYouke:
			activity.sendOperation();
			break;
		case R.id.btnWaiting:
			activity.cancelWaiting();
			break;
		case R.id.btnReserve:
			activity.sendOperation();
			break;
		default:
			break;
		}

	}
}

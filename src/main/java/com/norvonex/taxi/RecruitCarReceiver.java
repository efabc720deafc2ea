package com.norvonex.taxi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RecruitCarReceiver extends BroadcastReceiver {

	final RecruitCarActivity activity;

	RecruitCarReceiver(RecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// enabledFlag blocks overlapping searches; RecruitCarResultHandler sets it back to true
		// after each result.
		if (RecruitCarActivity.enabledFlag) {
			RecruitCarActivity.enabledFlag = false;
			this.activity.searchNearbyTaxis();
		}
	}
}

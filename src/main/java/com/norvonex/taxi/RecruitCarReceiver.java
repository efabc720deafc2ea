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
		// searchReady blocks overlapping searches; RecruitCarResultHandler sets it back to true
		// after each result.
		if (RecruitCarActivity.searchReady) {
			RecruitCarActivity.searchReady = false;
			this.activity.searchNearbyTaxis();
		}
	}
}

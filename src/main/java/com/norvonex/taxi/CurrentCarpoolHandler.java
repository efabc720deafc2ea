/*
 * Shows the loaded current carpools once CurrentCarpoolLoadRunnable sends arg1 1: it wraps
 * carpoolList in a new CurrentCarpoolAdapter and attaches it and the item click listener to
 * listView.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norvonex.taxi.adapter.CurrentCarpoolAdapter;

final class CurrentCarpoolHandler extends Handler {
	final CurrentCarpoolActivity activity;

	CurrentCarpoolHandler(CurrentCarpoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			activity.listAdapter = new CurrentCarpoolAdapter(activity, activity.carpoolList);
			activity.listAdapter.notifyDataSetChanged();
			activity.listView.setAdapter(activity.listAdapter);
			activity.listView.setOnItemClickListener(activity.itemClickListener);
			// listView is made visible and emptyLayout hidden only when at least one carpool
			// arrived; an empty list leaves both views as they were.
			if (activity.carpoolList.size() > 0) {
				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);

			}
			break;
		}

		super.handleMessage(msg);
	}
}

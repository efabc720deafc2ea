/*
 * Reacts to the map-download broadcast. It starts downloading the city id carried in the intent,
 * rebuilds the province or city list according to the "type" extra, then shows a queued toast.
 */
package com.norvonex.taxi.offlinemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class DownloadReceiver extends BroadcastReceiver {
	final DownloadActivity activity;

	public DownloadReceiver(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int cityId = intent.getIntExtra("cityId", -1);
		String type = intent.getStringExtra("type");
		activity.offlineMap.start(cityId);
		// Any other type, including a missing one, refreshes the city list.
		if ("province".equals(type)) {
			activity.showProvinceList();
		} else {
			activity.refreshDownloadedList();
		}
		Toast.makeText(activity, "已加入下载队列中", Toast.LENGTH_SHORT).show();
	}
}

/*
 * The reload runs in three steps. The UI thread shows the loading view and resets pageIndex, a
 * background thread fetches page 1 into a fresh list and builds the adapter, and the UI thread
 * then attaches it.
 */
package com.norvonex.taxi;

import android.os.AsyncTask;
import android.view.View;

import com.norvonex.taxi.adapter.TripListAdapter;
import com.norvonex.taxi.entity.VehicleInfo;

import java.util.ArrayList;

/**
 * Reloads the trip list from page 1, showing the loading view until the new adapter is attached.
 */
final class GongjusiyongReloadTask extends AsyncTask {
	final GongjusiyongActivity activity;

	GongjusiyongReloadTask(GongjusiyongActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... objs) {
		// A new list is filled, so the one behind the list view's adapter stays as it is.
		this.activity.items = new ArrayList<VehicleInfo>();
		this.activity.loadItems();
		// The new adapter wraps the fresh list; until onPostExecute runs, the list view keeps the
		// old adapter.
		this.activity.adapter = new TripListAdapter(this.activity,
				this.activity.items);
		this.activity.adapter.notifyDataSetChanged();
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread, so the adapter built in the background is attached to the list
		// only here.
		this.activity.listView.setAdapter(this.activity.adapter);
		this.activity.loadRoot.setVisibility(View.GONE);
		this.activity.listView.setVisibility(View.VISIBLE);
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		// Set before doInBackground reads it, so loadItems fetches page 1 whatever page had been
		// reached.
		this.activity.pageIndex = 1;
		this.activity.loadRoot.setVisibility(View.VISIBLE);
		this.activity.listView.setVisibility(View.GONE);
		super.onPreExecute();
	}
}

/*
 * Reloads the carpool list from page one. onPreExecute resets page to 1 and shows loadLayout,
 * doInBackground clears carpoolList before fetchCarpools and builds a new adapter, and
 * onPostExecute sets that adapter and restores listView.
 */
package com.norvonex.taxi;

import android.os.AsyncTask;
import android.view.View;

import com.norvonex.taxi.adapter.CarpoolListAdapter;

final class CarpoolReloadTask extends AsyncTask<Void, String, Void> {
	final CarpoolActivity activity;

	CarpoolReloadTask(CarpoolActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Clearing first keeps rows from earlier pages out of the reloaded list.
		activity.carpoolList.clear();
		CarpoolActivity.fetchCarpools(activity);
		activity.listAdapter = new CarpoolListAdapter(activity,
				activity.carpoolList);
		activity.listAdapter.notifyDataSetChanged();
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.page = 1;
		activity.loadLayout.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {

		// The footer and item click listener are not set again here.
		activity.listView.setAdapter(activity.listAdapter);
		activity.loadLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		super.onPostExecute(result);
	}

}

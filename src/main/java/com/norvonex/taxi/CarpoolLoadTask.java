/*
 * Runs the first carpool list load for CarpoolActivity. onPreExecute shows loadLayout and hides
 * listView, doInBackground calls fetchCarpools and builds a CarpoolListAdapter over carpoolList,
 * and onPostExecute attaches the footer, adapter and click listener, swaps the views back and
 * clears firstLoad.
 */
package com.norvonex.taxi;

import android.os.AsyncTask;
import android.view.View;

import com.norvonex.taxi.adapter.CarpoolListAdapter;

final class CarpoolLoadTask extends AsyncTask<Integer, String, Integer> {
	final CarpoolActivity activity;

	CarpoolLoadTask(CarpoolActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		CarpoolActivity.fetchCarpools(activity);
		activity.listAdapter = new CarpoolListAdapter(activity,
				activity.carpoolList);
		activity.listAdapter.notifyDataSetChanged();
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.loadLayout.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Integer result) {
		// The footer is added before setAdapter, since ListView before Android 4.4 shows footers
		// only when added first.
		activity.listView.addFooterView(activity.footerView);
		activity.listView.setAdapter(activity.listAdapter);
		activity.listView.setOnItemClickListener(activity.itemClickListener);
		activity.loadLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.firstLoad = false;
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}

/*
 * Reloads the wedding car list from the first page. onPreExecute resets pageIndex to 1 and shows
 * loadingLayout, doInBackground clears weddingCarList before loadData and builds a new adapter,
 * and onPostExecute attaches it and shows the list again.
 */
package com.norvonex.taxi;

import android.os.AsyncTask;
import android.view.View;

import com.norvonex.taxi.adapter.WeddingCarAdapter;

final class WeddingCarReloadTask extends AsyncTask<String, String, Void> {
	final WeddingCarActivity activity;

	WeddingCarReloadTask(WeddingCarActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Clearing first keeps rows from earlier pages out of the reloaded list.
		WeddingCarActivity.weddingCarList.clear();
		activity.loadData();
		WeddingCarActivity.adapter = new WeddingCarAdapter(activity, WeddingCarActivity.weddingCarList);
		WeddingCarActivity.adapter.notifyDataSetChanged();
		return null;
	}

	@Override
	protected void onPreExecute() {
		WeddingCarActivity.pageIndex = 1;
		activity.loadingLayout.setVisibility(View.VISIBLE);
		WeddingCarActivity.listView.setVisibility(View.GONE);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {

		WeddingCarActivity.listView.setAdapter(WeddingCarActivity.adapter);
		activity.loadingLayout.setVisibility(View.GONE);
		WeddingCarActivity.listView.setVisibility(View.VISIBLE);
		super.onPostExecute(result);
	}

}

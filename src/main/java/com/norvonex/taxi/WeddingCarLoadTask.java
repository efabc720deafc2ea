/*
 * Performs the first wedding car list load. onPreExecute shows loadingLayout and hides the static
 * listView, doInBackground calls loadData, and onPostExecute builds a WeddingCarAdapter over
 * weddingCarList, adds the footer, attaches adapter and click listener, then shows the list and
 * clears loading.
 */
package com.norvonex.taxi;

import android.os.AsyncTask;
import android.view.View;

import com.norvonex.taxi.adapter.WeddingCarAdapter;

final class WeddingCarLoadTask extends AsyncTask<String, String, Void> {
	final WeddingCarActivity activity;

	WeddingCarLoadTask(WeddingCarActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... params) {
		activity.loadData();
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		WeddingCarActivity.listView.setVisibility(View.GONE);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		// The adapter is built after weddingCarList holds the first page.
		WeddingCarActivity.adapter = new WeddingCarAdapter(activity, WeddingCarActivity.weddingCarList);
		WeddingCarActivity.adapter.notifyDataSetChanged();
		// The footer is added before setAdapter, since ListView before Android 4.4 shows footers
		// only when added first.
		WeddingCarActivity.listView.addFooterView(activity.footerView);
		WeddingCarActivity.listView.setAdapter(WeddingCarActivity.adapter);
		WeddingCarActivity.listView.setOnItemClickListener(activity.itemClickListener);
		activity.loadingLayout.setVisibility(View.GONE);
		WeddingCarActivity.listView.setVisibility(View.VISIBLE);
		activity.loading = false;
		super.onPostExecute(result);
	}

}

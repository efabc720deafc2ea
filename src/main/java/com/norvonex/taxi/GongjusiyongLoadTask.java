/*
 * Performs the first list load: shows the loading view, runs loadItems in the background, then
 * builds a TripListAdapter over items and reveals the list.
 */
package com.norvonex.taxi;

import android.os.AsyncTask;
import android.view.View;

import com.norvonex.taxi.adapter.TripListAdapter;

final class GongjusiyongLoadTask extends AsyncTask<Object, Integer, Void> {
		final GongjusiyongActivity activity;

		GongjusiyongLoadTask(GongjusiyongActivity activity) {
			this.activity = activity;
		}

		protected final Void doInBackground(Object... params) {
			activity.loadItems();

			return null;
		}

		@Override
		protected final void onPostExecute(Void result) {

			activity.adapter = new TripListAdapter(activity, activity.items);
			activity.adapter.notifyDataSetChanged();

			// The footer is added before setAdapter because older Android versions reject
			// addFooterView once an adapter is set.
			activity.listView.addFooterView(activity.footerView);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(activity.itemClickListener); // 设置监听事件

			activity.loadRoot.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			// Clearing firstLoad lets GongjusiyongSelectionListener reload on spinner changes from
			// now on.
			activity.firstLoad = false;
			super.onPostExecute(result);
		}

		@Override
		protected final void onPreExecute() {
			activity.loadRoot.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			super.onPreExecute();
		}

	}

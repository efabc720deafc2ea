/*
 * Loads one carpool by the id given to execute into activity.carpool in the background, hiding the
 * main layout behind the loading layout meanwhile. showDetail runs only after the field is set,
 * and until then the click listener's checks on carpool fail.
 */
package com.norvonex.taxi;

import android.os.AsyncTask;
import android.view.View;

import com.norvonex.taxi.app.ServerApi;

final class DetailCarpoolLoadTask extends AsyncTask<Integer, Integer, Void> {
		final DetailCarpoolActivity activity;

		DetailCarpoolLoadTask(DetailCarpoolActivity activity) {
			this.activity = activity;
		}

		protected final Void doInBackground(Integer... params) {
			activity.carpool = ServerApi.getCarpool(params[0]);
			return null;
		}

		protected final void onPostExecute(Void result) {
			activity.mainLayout.setVisibility(View.VISIBLE);
			activity.loadLayout.setVisibility(View.GONE);
			DetailCarpoolActivity.showDetail(activity);
			super.onPostExecute(result);
		}

		protected final void onPreExecute() {
			activity.mainLayout.setVisibility(View.GONE);
			activity.loadLayout.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

	}

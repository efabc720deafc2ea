package com.norvonex.taxi.util;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Message;

final class CitySwitchTask extends AsyncTask {

	private final CitySwitcher owner;

	CitySwitchTask(CitySwitcher _Owner) {
		owner = _Owner;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {

		String cityName = ((String[]) arg0)[0];
		// 仅在与上次选择的城市不同时切换
		Message msg = new Message();
		try {

			// Only a city different from the saved one is switched; otherwise nothing is sent to
			// the handler.
			if (!cityName.equals(PreferenceStore.getString("historycity", ""))) {
				// The city is saved before the query, and again after it succeeds.
				PreferenceStore.putString("historycity", cityName);
				// 清空历史记录
				owner.cityDao.clearHistoryCities();
				Cursor citycursor = owner.cityDb.queryCityCountyTown(cityName);
				int countyId = 0;
				int lastCountyId = 0;
				String townName;
				String countyName;
				int countyCount = 0;

				while (citycursor.moveToNext()) {
					countyId = citycursor.getInt(2);
					townName = citycursor.getString(4);
					// Rows with the same column 2 must be adjacent. Example: values 5,5,7 give
					// parent rows 1 and 2, and children linked to 1, 1, 2.
					if (lastCountyId != countyId) {
						countyCount++;
						lastCountyId = countyId;
						countyName = citycursor.getString(3);
						owner.cityDao.insertHistoryCity(countyCount, countyName, 0);
					}

					owner.cityDao.insertHistoryCity(0, townName, countyCount);

				}

				// The cursor and both adapters close only if the cursor is still open.
				if (!citycursor.isClosed()) {
					citycursor.close();
					owner.cityDb.close();
					owner.cityDao.close();

				}

				PreferenceStore.putString("historycity", cityName);
				msg.arg1 = 2;
				CitySwitcher.handler.sendMessage(msg);
				return null;
			}
		} catch (Exception e) {
			// Both keys are reset so a later call does not treat this city as already switched.
			PreferenceStore.putString("historycity", "");
			PreferenceStore.putString("historyprovince", "");
			return null;
		}
		return null;

	}

	@Override
	protected final void onPostExecute(Object _Result) {

		// Runs on every path, including the same-city path, so the dialog always closes.
		if (CitySwitcher.progressDialog != null) {
			CitySwitcher.progressDialog.cancel();
			CitySwitcher.progressDialog = null;
		}
		super.onPostExecute((Void) _Result);
	}

	@Override
	protected final void onPreExecute() {
		// Both adapters are opened here, before doInBackground uses them.
		CitySwitcher.progressDialog = ProgressDialog.show(CitySwitcher.context, null, "正在切换城市，请稍后...", true, false);
		owner.cityDb.open();
		owner.cityDao.open();
		super.onPreExecute();
	}
}

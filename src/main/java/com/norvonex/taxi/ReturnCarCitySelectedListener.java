/*
 * When a province is picked, rebuilds the city spinner from regionDao.queryCitiesByProvince. If
 * that province equals the stored "historyprovince", it then selects the city matching
 * "historycity".
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.norvonex.taxi.util.PreferenceStore;

import java.util.ArrayList;

final class ReturnCarCitySelectedListener implements AdapterView.OnItemSelectedListener {
	final ReleaseReturnCarActivity activity;

	ReturnCarCitySelectedListener(ReleaseReturnCarActivity returnCarActivity) {
		this.activity = returnCarActivity;
	}

	public final void onItemSelected(AdapterView<?> adapterView,
			View view, int position, long id) {
		// The province comes from provinceSpinner itself, not from the event's position.
		String province = activity.provinceSpinner.getSelectedItem().toString();

		ArrayList<String> cities = activity.regionDao
				.queryCitiesByProvince(province);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				ReleaseReturnCarActivity.context,
				android.R.layout.simple_spinner_item, cities);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.citySpinner.setAdapter(adapter);

		String historyProvince = PreferenceStore
				.getString("historyprovince", "");
		String historyCity = PreferenceStore.getString("historycity", "");

		// 省份与上次一致时，恢复上次选择的城市
		if (!historyProvince
				.equals(activity.provinceSpinner.getSelectedItem().toString())) {
			// A different or empty stored province leaves the newly set city list as it is.
			return;
		}

		// For example, with cities [A, B, C] and historycity B, index 1 is selected and the loop
		// stops; with no match, the spinner keeps the position the new adapter gives it.
		for (int index = 0; index < cities.size(); ++index) {
			if (!(cities.get(index).equals(historyCity))) {
				continue;
			}
			activity.citySpinner.setSelection(index);
			return;
		}
	}

	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}

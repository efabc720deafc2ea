/*
 * When a district is picked, fills the town spinner with regionDao.queryTownsByCounty for the
 * district shown in districtSpinner, replacing its adapter each time. Nothing is restored from
 * stored history here.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class ReturnCarDistrictSelectedListener implements
		AdapterView.OnItemSelectedListener {

	final ReleaseReturnCarActivity activity;

	ReturnCarDistrictSelectedListener(ReleaseReturnCarActivity returnCarActivity) {
		this.activity = returnCarActivity;
	}

	public final void onItemSelected(AdapterView<?> adapterView,
			View view, int position, long id) {

		// The item is read from districtSpinner rather than from the event, so districtSpinner
		// must hold a selected item when this fires.
		String district = activity.districtSpinner.getSelectedItem().toString();
		ArrayList<String> towns = activity.regionDao
				.queryTownsByCounty(district);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				ReleaseReturnCarActivity.context,
				android.R.layout.simple_spinner_item, towns);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.townSpinner.setAdapter(adapter);
	}

	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}

/*
 * On every district selection, this queries that district's streets from districtDao, stores them
 * in the activity's streetList and rebuilds the landmark spinner from them. The first call also
 * sets initDone and calls restoreSelection once, after the landmark list exists.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {
	/**
	 * 区域选择监听器，按所选区域加载地标列表
	 * 
	 * @param activity
	 */
	DistrictSelectedListener(ReleaseCarpoolActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> adapterView,
			View view, int position, long id) {
		activity.streetList=activity.districtDao.queryDistricts((String) activity.districtAdapter.getItem(position));
		ArrayAdapter adapter = new ArrayAdapter(ReleaseCarpoolActivity.context,
				android.R.layout.simple_spinner_item, activity.streetList);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.landmarkSpinner.setAdapter(adapter);
		if (!this.activity.initDone) {
			this.activity.initDone = true;
			this.activity.restoreSelection();
		}
	}

	/**
	 * Clearing the selection leaves the landmark list as it was.
	 */
	public final void onNothingSelected(AdapterView<?> adapterView) {

	}

	final ReleaseCarpoolActivity activity;
}

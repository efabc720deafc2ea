package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class RouteSelectedListener implements AdapterView.OnItemSelectedListener {
	/**
	 * 区域选择监听器，按所选区域加载地标列表
	 * 
	 * @param paramReleaseCarpoolActivity
	 */
	RouteSelectedListener(ReleaseCarpoolActivity paramReleaseCarpoolActivity) {
		this.activity = paramReleaseCarpoolActivity;
	}

	public final void onItemSelected(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		activity.streetList=activity.districtDao.queryDistricts((String) activity.districtAdapter.getItem(paramInt));
		ArrayAdapter localArrayAdapter = new ArrayAdapter(ReleaseCarpoolActivity.context,
				android.R.layout.simple_spinner_item, activity.streetList);
		localArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.landmarkSpinner.setAdapter(localArrayAdapter);
		if (!this.activity.initDone) {
			this.activity.initDone = true;
			this.activity.restoreSelection();
		}
	}

	public final void onNothingSelected(AdapterView<?> paramAdapterView) {

	}

	final ReleaseCarpoolActivity activity;
}

/*
 * Handles a tap on a city list row by passing the current search box text, not the tapped row's
 * data, to CityActivity.selectCity.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

/**
 * 城市列表选择相关
 * 
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityActivity activity;

	CityItemClickListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		String cityName = activity.searchEdit.getText().toString();
		CityActivity.selectCity(activity,cityName);
	}
}

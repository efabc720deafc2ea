/*
 * Selects the city shown in positionCityName when that view is clicked, passing its text to
 * CityActivity.selectCity; clicks on any other view id are ignored.
 */
package com.norvonex.taxi;

import android.view.View;

/**
 * 定位城市被选中
 * 
 */
final class CityNameClickListener implements View.OnClickListener {
	final CityActivity activity;

	CityNameClickListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.position_city_name:
			CityActivity.selectCity(activity,activity.positionCityName.getText().toString());
			break;
		default:
			break;
		}
	}
}

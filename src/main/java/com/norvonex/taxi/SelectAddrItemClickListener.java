/*
 * Drives a list that steps from province to city to district, keeping every choice and list in
 * SelectAddrActivity's static fields and ending with finishSelect. selectLevel tells which list is
 * shown, and pickDistrict, set by the mode toggle, decides whether districts are asked for. The
 * four municipalities skip one level: in city mode choosing one finishes at once, and in district
 * mode its level-1 list is read as districts.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class SelectAddrItemClickListener implements AdapterView.OnItemClickListener {
	final SelectAddrActivity activity;

	SelectAddrItemClickListener(SelectAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {

		if (SelectAddrActivity.selectLevel == 0) {
			SelectAddrActivity.province = SelectAddrActivity.provinces[position];
			// 直辖市在“市”模式下直接作为城市选定
			if ((SelectAddrActivity.province.equals("北京")
					|| SelectAddrActivity.province.equals("上海")
					|| SelectAddrActivity.province.equals("天津") || SelectAddrActivity.province
					.equals("重庆"))
					&& SelectAddrActivity.pickDistrict == 0) {
				SelectAddrActivity.city = SelectAddrActivity.province;
				SelectAddrActivity.finishSelect();
			} else {
				// For any other province, or a municipality in district mode, the next list is
				// that province's cities.
				++SelectAddrActivity.selectLevel;
				SelectAddrActivity.cities = SelectAddrActivity.cityHelper.queryCitiesByProvince(SelectAddrActivity.province);
				SelectAddrActivity.cityAdapter = new ArrayAdapter<String>(
						SelectAddrActivity.context,
						R.drawable.list_item_textview,
						SelectAddrActivity.cities);
				SelectAddrActivity.listView.setAdapter(SelectAddrActivity.cityAdapter);
			}
		} else if (SelectAddrActivity.selectLevel == 1) {
			if (SelectAddrActivity.province.equals("北京")
					|| SelectAddrActivity.province.equals("上海")
					|| SelectAddrActivity.province.equals("天津")
					|| SelectAddrActivity.province.equals("重庆")) {
				SelectAddrActivity.city = SelectAddrActivity.province;
				// Level 1 of a municipality lists its subdivisions, so the pick becomes the
				// district and the city is the municipality itself.
				SelectAddrActivity.district = (String) SelectAddrActivity.cities.get(position);
				SelectAddrActivity.finishSelect();
			} else {
				SelectAddrActivity.city = (String) SelectAddrActivity.cities.get(position);
				SelectAddrActivity.districts = SelectAddrActivity.cityHelper
						.queryCountiesByCity(SelectAddrActivity.city);
				// A city with no counties, or city mode, ends here; e.g. in city mode, picking a
				// province and then a city finishes after two taps.
				if (SelectAddrActivity.districts.size() != 0
						&& SelectAddrActivity.pickDistrict != 0) {
					++SelectAddrActivity.selectLevel;
					SelectAddrActivity.districtAdapter = new ArrayAdapter<String>(
							SelectAddrActivity.context,
							R.drawable.list_item_textview,
							SelectAddrActivity.districts);
					SelectAddrActivity.listView.setAdapter(SelectAddrActivity.districtAdapter);
				} else {
					SelectAddrActivity.finishSelect();
				}
			}
		} else if (SelectAddrActivity.selectLevel == 2) {
			SelectAddrActivity.district = (String) SelectAddrActivity.districts.get(position);
			SelectAddrActivity.finishSelect();
		}
	}
}

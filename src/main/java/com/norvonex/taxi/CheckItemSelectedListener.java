/*
 * On any selection event it copies the current choice of all four filter spinners into the check
 * screen's static fields. The fields then always hold a full snapshot, not just the spinner that
 * fired.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

final class CheckItemSelectedListener implements AdapterView.OnItemSelectedListener {
	CheckItemSelectedListener(RecruitCarCheck paramRecruitCarCheck) {
		check = paramRecruitCarCheck;

	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		RecruitCarCheck.selectedVehicleType = check.vehicleTypeSpinner.getSelectedItem().toString();

		RecruitCarCheck.selectedColor = check.colorSpinner.getSelectedItem().toString();
		RecruitCarCheck.selectedDirection = check.directionSpinner.getSelectedItem().toString();
		RecruitCarCheck.selectedCompany = check.companySpinner.getSelectedItem().toString();
	}

	public final void onNothingSelected(AdapterView<?> paramAdapterView) {

	}

	final RecruitCarCheck check;
}

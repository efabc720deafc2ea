/*
 * Keeps ReleaseCarpoolActivity.whetherVehicle in step with the car radio group: 0 for have car, 1
 * for no car.
 */
package com.norvonex.taxi;

import android.widget.RadioGroup;

final class HaveCarRadioListener implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * 有车/无车选择监听器
	 * 
	 * @param paramReleaseCarpoolActivity
	 */
	HaveCarRadioListener(ReleaseCarpoolActivity paramReleaseCarpoolActivity) {
		this.activity = paramReleaseCarpoolActivity;
	}

	public final void onCheckedChanged(RadioGroup paramRadioGroup,
			int paramInt) {
		// Reads the group's checked id rather than paramInt; any other id leaves whetherVehicle
		// unchanged.
		switch (paramRadioGroup.getCheckedRadioButtonId()) {

		case R.id.rbHaveCar:
			activity.whetherVehicle = 0;
			break;
		case R.id.rbNoCar:
			activity.whetherVehicle = 1;
			break;
		}
	}

	final ReleaseCarpoolActivity activity;
}

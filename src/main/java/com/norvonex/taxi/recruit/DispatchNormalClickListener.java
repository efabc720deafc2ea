/*
 * Closes the activity's menu popup, then starts a recruit request with the 普通电调 dispatch mode in
 * its string form.
 */
package com.norvonex.taxi.recruit;

import android.view.View;

import com.norvonex.taxi.app.DispatchMode;

final class DispatchNormalClickListener implements View.OnClickListener {
	final SuZhouRecruitCarActivity activity;

	DispatchNormalClickListener(SuZhouRecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.menuPopup.dismiss();
		SuZhouRecruitCarActivity.sendRecruitRequest(activity, DispatchMode.普通电调.toString());
	}

}

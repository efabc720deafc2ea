/*
 * Saves the app version code and a taxi update setting of 20 to preferences when the guide's start
 * button is pressed, then closes the guide.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;

import com.norvonex.taxi.util.AppUtils;
import com.norvonex.taxi.util.PreferenceStore;

final class GuideViewClickListener implements View.OnClickListener {
	final GuideViewActivity activity;

	GuideViewClickListener(GuideViewActivity paramGuideViewActivity) {
		this.activity = paramGuideViewActivity;
	}

	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btnStart:

			int i = AppUtils.getVersionCode(this.activity.context);
			PreferenceStore.putInt("taxiUpdateTime", 20);
			PreferenceStore.putInt("version_code", i);
			// A missing isLogin key reads as false, so the login screen opens then too; finish()
			// runs whether or not login was started.
			if (!PreferenceStore.getBoolean("isLogin", false)) {
				Intent localIntent = new Intent(this.activity,
						LoginActivity.class);
				this.activity.startActivity(localIntent);
			}
			this.activity.finish();
			break;
		}
	}
}

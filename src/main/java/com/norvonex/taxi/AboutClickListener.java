/*
 * Turns clicks on the about page's three items into explicit activity launches, building one
 * Intent and starting it from the owning AboutActivity.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;

/**
 * Service terms open AboutServiceItem, help opens the guide pages, and recommend opens the contact
 * picker that sends the recommendation SMS.
 */
final class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.service_terms:
			intent.setClass(activity, AboutServiceItem.class);
			break;
		case R.id.about_helper:
			intent.setClass(activity, GuideViewActivity.class);
			break;
		case R.id.recommend_to_friends:
			intent.setClass(activity, ViewContactsActivity.class);
			break;
		// Any other view id returns here, so the Intent with no target class is never started.
		default:
			return;
		}
		activity.startActivity(intent);
	}
}

/*
 * Responds to a letter pick: it shows the letter in hintText, schedules hideHintRunnable after
 * 1500 ms, and scrolls cityListView so the position found for that letter sits at the top.
 */
package com.norvonex.taxi;

import android.view.View;

import com.norvonex.taxi.adapter.StringSelectListener;

public final class CityLetterSelectListener implements StringSelectListener {
	final CityActivity activity;

	public CityLetterSelectListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String letter) {
		activity.hintText.setVisibility(View.VISIBLE);
		activity.hintText.setText(letter + "");
		activity.handler.postDelayed(activity.hideHintRunnable, 1500);
		int position = CityActivity.findCityPosition(letter);
		activity.cityListView.setSelectionFromTop(position, 0);
	}
}

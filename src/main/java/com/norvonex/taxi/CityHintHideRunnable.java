/*
 * Hides the letter hint text, but only while activity.state is 0; CityLetterSelectListener posts
 * it 1500 ms after showing a letter.
 */
package com.norvonex.taxi;

import android.view.View;

final class CityHintHideRunnable implements Runnable {
	final CityActivity activity;

	CityHintHideRunnable(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.state == 0) {
			activity.hintText.setVisibility(View.INVISIBLE);
		}
	}
}

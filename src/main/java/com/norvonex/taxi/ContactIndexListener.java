/*
 * Scrolls the contacts list to the first row of a selected index letter and briefly shows that
 * letter in an overlay; letters missing from alphaIndex are ignored.
 */
package com.norvonex.taxi;

import android.view.View;

import com.norvonex.taxi.adapter.StringSelectListener;

final class ContactIndexListener implements StringSelectListener {
	final ViewContactsActivity activity;

	ContactIndexListener(ViewContactsActivity activity) {
		this.activity = activity;
	}

	public void onSelected(String result) {
		if (activity.alphaIndex.get(result) != null) {
			int position = ((Integer) activity.alphaIndex.get(result)).intValue();
			this.activity.listView.setSelection(position);
			activity.alphaOverlay.setText(activity.alphaLetters[position]);
			activity.alphaOverlay.setVisibility(View.VISIBLE);
			// Cancelling the pending hide restarts the 1500 ms timer, so repeated selections keep
			// the overlay up.
			activity.handler.removeCallbacks(activity.hideAlphaTask);
			activity.handler.postDelayed(activity.hideAlphaTask, 1500L);
		}
	}
}

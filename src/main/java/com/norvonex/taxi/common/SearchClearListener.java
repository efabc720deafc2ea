/*
 * Tap handler for SearchEdit's clear button: hides the button and empties the search input.
 */
package com.norvonex.taxi.common;

import android.view.View;

final class SearchClearListener implements View.OnClickListener {
	final SearchEdit searchView;
	SearchClearListener(SearchEdit searchEdit) {
		searchView = searchEdit;
	}

	@Override
	public void onClick(View paramView) {
		searchView.hideClearButton();
		searchView.searchInput.setText("");
	}
}

/*
 * Requests keyword suggestions from the activity's search on each text change, but only while the
 * search field has focus, so text set while it is unfocused triggers no request;
 * SearchResultListener binds the results.
 */
package com.norvonex.taxi;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (this.activity.searchInput.hasFocus())
			this.activity.search.suggestionSearch(s.toString());
	}
}

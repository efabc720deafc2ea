/*
 * Shows SearchEdit's clear button while the input has text and hides it when the input is empty,
 * checked after every change; the other two callbacks do nothing.
 */
package com.norvonex.taxi.common;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	
	final SearchEdit searchView;
	
	SearchTextWatcher(SearchEdit searchEdit) {
		searchView = searchEdit;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
		// Setting the text to empty from SearchClearListener also lands here.
		if (paramEditable.length() == 0) {
			searchView.hideClearButton();
		} else {
			searchView.showClearButton();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		
	}
}

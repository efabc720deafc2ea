/*
 * Keeps EditCancel's clear button in step with the field's content, using only the after-change
 * callback.
 */
package com.norvonex.taxi.common;

import android.text.Editable;
import android.text.TextWatcher;

final class EditCancelWatcher implements TextWatcher {
	
	final EditCancel cancelView;
	
	EditCancelWatcher(EditCancel editCancel) {
		this.cancelView = editCancel;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		// Runs after every edit, so typing the first character shows the button and deleting the
		// last one hides it; the other two callbacks do nothing.
		if (paramEditable.length() == 0) {
			cancelView.hideClearButton();
		} else {
			cancelView.showClearButton();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {

	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {

	}
}

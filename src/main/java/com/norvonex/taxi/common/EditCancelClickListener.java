/*
 * Tap handler for EditCancel's clear button: hides the button, then empties the field, which also
 * triggers the watcher's empty-text case.
 */
package com.norvonex.taxi.common;

import android.view.View;

final class EditCancelClickListener implements View.OnClickListener {
	
	final EditCancel cancelView;
	
	EditCancelClickListener(EditCancel editCancel){
		this.cancelView = editCancel;
	}
	
	@Override
	public final void onClick(View paramView) {
		cancelView.hideClearButton();
		cancelView.editText.setText("");
	}
}

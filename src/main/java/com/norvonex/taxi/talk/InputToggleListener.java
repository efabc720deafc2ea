/*
 * Switches the chat input between voice and text on each tap of the toggle icon. It flips
 * activity.voiceMode, which onTouchEvent reads to decide whether touches drive recording.
 */
package com.norvonex.taxi.talk;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norvonex.taxi.R;

final class InputToggleListener implements View.OnClickListener {

	final TalkActivity activity;
	private final InputMethodManager inputMethodManager;

	InputToggleListener(final TalkActivity activity, final InputMethodManager inputMethodManager) {
		this.activity = activity;
		this.inputMethodManager = inputMethodManager;
	}

	@Override
	public final void onClick(View v) {
		
		if (activity.voiceMode) {
			
			
			// Leaving voice mode hides the hold-to-talk button, shows the text row, focuses the
			// edit box and raises the keyboard.
			activity.recordButton.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.VISIBLE);
			activity.voiceMode = false;
			activity.toggleButton.setImageResource(R.drawable.chat_talk_button);
			activity.inputEditText.requestFocus();
			inputMethodManager.showSoftInput(activity.toggleButton, 0);
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);			
			
		} else {
			
			activity.recordButton.setVisibility(View.VISIBLE);
			activity.bottomLayout.setVisibility(View.GONE);
			activity.toggleButton.setImageResource(R.drawable.chat_text_button);
			activity.voiceMode = true;	
			// Back in voice mode, the keyboard is hidden through the toggle icon's window token.
			inputMethodManager.hideSoftInputFromWindow(activity.toggleButton.getWindowToken(), 0); 
		}			
	}
}

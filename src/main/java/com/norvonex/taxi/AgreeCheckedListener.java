/*
 * Enables the register screen's get-code button only while this check box is checked, so the code
 * request can't start until the user agrees.
 */
package com.norvonex.taxi;

import android.widget.CompoundButton;

final class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	AgreeCheckedListener(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;
		
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean paramBoolean) {
		
		if (paramBoolean) {
			this.activity.getCodeButton.setEnabled(true);
		} else {
			this.activity.getCodeButton.setEnabled(false);
		}

    
		
	}

	final RegisterActivity activity;
}

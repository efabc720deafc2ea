/*
 * Negative button of the cancel-and-call dialog; its click does nothing, so only the dialog's
 * default dismissal happens.
 */
package com.norvonex.taxi.recruit;

import android.content.DialogInterface;

final class CallDeclineListener implements DialogInterface.OnClickListener {
	
	private final WaitActivity activity;
	
	CallDeclineListener(final WaitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
	}
}

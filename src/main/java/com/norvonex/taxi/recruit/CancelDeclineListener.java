/*
 * Negative button of the cancel-order dialog; the click does nothing, so the order stays and
 * waiting continues.
 */
package com.norvonex.taxi.recruit;

import android.content.DialogInterface;

final class CancelDeclineListener implements DialogInterface.OnClickListener {
	
	private final WaitActivity activity;
	
	CancelDeclineListener(final WaitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
	}
}

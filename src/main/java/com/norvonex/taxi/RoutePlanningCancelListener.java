/*
 * Cancelling the search progress dialog cancels it and finishes the RoutePlanning screen that owns
 * the handler.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;

final class RoutePlanningCancelListener implements DialogInterface.OnCancelListener {
	final RoutePlanningHandler handler;

	RoutePlanningCancelListener(RoutePlanningHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.cancel();
		this.handler.planning.finish();
	}
}

/*
 * Positive-button handler for the delete confirmation. It removes the captured city's offline map
 * through the activity's map instance, then rebuilds the activity's list.
 */
package com.norvonex.taxi.offlinemap;

import android.content.DialogInterface;

final class DeleteDialogListener implements DialogInterface.OnClickListener {
	final OfflineMapActivity activity;
	private final int cityId;

	DeleteDialogListener(OfflineMapActivity activity, int cityId) {
		this.activity = activity;
		this.cityId = cityId;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		activity.offlineMap.remove(cityId);
		activity.refreshList();
	}
}

/*
 * A dialog button handler that does nothing, leaving any closing of the dialog to the dialog
 * itself.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;

final class DrinkChauffeurEmptyDialogListener implements
			DialogInterface.OnClickListener {
		final DrinkChauffeurActivity activity;

		DrinkChauffeurEmptyDialogListener(DrinkChauffeurActivity activity) {
			this.activity = activity;
		}

		public final void onClick(DialogInterface dialog, int which) {
		}
	}

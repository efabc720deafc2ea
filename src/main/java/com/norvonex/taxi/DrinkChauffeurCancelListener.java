/*
 * Closes the dialog through cancel, which also runs any cancel listener set on that dialog.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;

final class DrinkChauffeurCancelListener implements
			DialogInterface.OnClickListener {
		final DrinkChauffeurActivity activity;

		DrinkChauffeurCancelListener(DrinkChauffeurActivity activity) {
			this.activity = activity;
		}

		public final void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}

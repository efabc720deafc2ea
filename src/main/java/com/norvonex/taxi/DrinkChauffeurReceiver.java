/*
 * Starts a new driver search on every broadcast received, without reading the intent's action or
 * extras.
 */
package com.norvonex.taxi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DrinkChauffeurReceiver extends BroadcastReceiver {
		final DrinkChauffeurActivity activity;

		DrinkChauffeurReceiver(DrinkChauffeurActivity activity) {
			this.activity = activity;
		}

		public final void onReceive(Context context, Intent intent) {
			activity.searchDrivers();
		}
	}

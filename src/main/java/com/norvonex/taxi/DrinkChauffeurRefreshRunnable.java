/*
 * Wraps fetchNearbyDrivers as a Runnable so the fetch can be posted or handed to a thread.
 */
package com.norvonex.taxi;

final class DrinkChauffeurRefreshRunnable implements Runnable {
		final DrinkChauffeurActivity activity;

		DrinkChauffeurRefreshRunnable(DrinkChauffeurActivity activity) {
			this.activity = activity;
		}

		public final void run() {
			activity.fetchNearbyDrivers();
		}
	}

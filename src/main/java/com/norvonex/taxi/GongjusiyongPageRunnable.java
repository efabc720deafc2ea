/*
 * Loads the next page: pageIndex is raised before loadItems reads it, then arg1 1 tells uiHandler
 * to refresh the list.
 */
package com.norvonex.taxi;

import android.os.Message;

final class GongjusiyongPageRunnable implements Runnable {
		final GongjusiyongActivity activity;

		GongjusiyongPageRunnable(GongjusiyongActivity activity) {
			this.activity = activity;
		}

		public final void run() {
			activity.pageIndex++;
			activity.loadItems();

			Message message = new Message();
			message.arg1 = 1;
			activity.uiHandler.sendMessage(message);
		}
	}

/*
 * Runs a batch menu action off the UI thread. Item 1 pauses every city whose status is 1 or 2, and
 * item 2 starts every city whose status is 3. Both then post a message with arg1 0 so
 * OfflineMapHandler rebuilds the list and closes the progress dialog.
 */
package com.norvonex.taxi.offlinemap;

import android.os.Message;
import android.view.MenuItem;

import com.baidu.mapapi.MKOLUpdateElement;

import java.util.ArrayList;

final class MenuActionTask implements Runnable {
	final OfflineMapActivity activity;
	private final MenuItem menuItem;

	MenuActionTask(OfflineMapActivity activity, MenuItem menuItem) {
		this.activity = activity;
		this.menuItem = menuItem;
	}

	@Override
	public final void run() {
		if (menuItem.getItemId() == 1) {
			ArrayList<MKOLUpdateElement> updateList = activity.offlineMap
					.getAllUpdateInfo();
			// The list is null when there are no offline maps.
			for (int i = 0; updateList != null && i < updateList.size(); i++) {
				MKOLUpdateElement element = updateList.get(i);
				if ((element.status == 1)
						|| (element.status == 2))
					activity.offlineMap.pause(element.cityID);
			}
			// The result goes through the activity's handler because the list and dialog must be
			// touched on the UI thread, not on this worker thread.
			Message message = new Message();
			message.arg1 = 0;
			activity.handler.sendMessage(message);
		} else {
			if (menuItem.getItemId() == 2) {
				ArrayList<MKOLUpdateElement> updateList = activity.offlineMap
						.getAllUpdateInfo();
				for (int i = 0; updateList != null && i < updateList.size(); i++) {
					MKOLUpdateElement element = updateList.get(i);
					if (element.status == 3)
						activity.offlineMap.start(element.cityID);
				}
				Message message = new Message();
				message.arg1 = 0;
				activity.handler.sendMessage(message);
			} 
		}
	}
}

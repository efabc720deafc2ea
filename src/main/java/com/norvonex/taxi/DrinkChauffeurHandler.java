/*
 * Applies results keyed by arg1, not what: 1 draws the drivers, 8 empties the driver list and its
 * map overlays, and 9 reports a failure and closes the screen.
 */
package com.norvonex.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DrinkChauffeurHandler extends Handler {
		public final void handleMessage(Message message) {
			switch (message.arg1) {
			case 1:
				DrinkChauffeurActivity.showDrivers();
				break;
			case 8:
				DrinkChauffeurActivity.drivers.clear();
				DrinkChauffeurActivity.clearDriverOverlays();
				break;
			case 9:
				Toast.makeText(DrinkChauffeurActivity.context,
						"获取服务数据失败", Toast.LENGTH_SHORT).show();
				DrinkChauffeurActivity.instance.finish();
				break;
			default:
				break;
			}

			// Every message, known code or not, also ends the progress dialog.
			if (DrinkChauffeurActivity.progressDialog != null) {
				DrinkChauffeurActivity.progressDialog.cancel();
				DrinkChauffeurActivity.clearProgressDialog();
			}

			super.handleMessage(message);
		}
	}

/*
 * Turns spinner choices into the activity's filters and reloads the list through a
 * GongjusiyongReloadTask.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

final class GongjusiyongSelectionListener implements AdapterView.OnItemSelectedListener {
		final GongjusiyongActivity activity;

		GongjusiyongSelectionListener(GongjusiyongActivity activity) {
			this.activity = activity;
		}

		public final void onItemSelected(AdapterView parent, View view,
				int position, long id) {
			// Selections before the first load finishes, such as the spinners' initial callbacks,
			// are ignored while firstLoad is true.
			if (!activity.firstLoad) {

				GongjusiyongReloadTask loadTask = new GongjusiyongReloadTask(
						activity);

				switch (parent.getId()) {
				case R.id.spStatus:
					String statusString = activity.statusSpinner
							.getSelectedItem().toString().trim();

					// Status maps "状态不限" to -1, "出车" to 1 and any other label to 0; the type keeps
					// its label, with "车型不限" becoming "-1".
					if (statusString.equals("状态不限")) {
						activity.statusFilter = -1;
					} else {
						activity.statusFilter = statusString.equals("出车") ? 1
								: 0;
					}
					break;
				case R.id.spType:
					String typeString = activity.typeSpinner.getSelectedItem()
							.toString();

					if (typeString.equals("车型不限")) {
						activity.typeFilter = "-1";
					} else {

						activity.typeFilter = typeString;

					}
					break;
				default:
					break;
				}

				loadTask.execute();
			}
		}

		public final void onNothingSelected(AdapterView parent) {

		}
	}

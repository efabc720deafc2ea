/*
 * Handles the check screen's plus, minus and search buttons: plus and minus step the distance
 * field within 1 to 99, and search hands off to the screen's own search.
 */
package com.norvonex.taxi;

import android.view.View;
import android.widget.EditText;

final class CheckClickListener implements View.OnClickListener {
	CheckClickListener(RecruitCarCheck paramRecruitCarCheck) {
		this.check = paramRecruitCarCheck;

	}

	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btnAdd:

			// An empty field is left as it is; otherwise 98 becomes 99, and 99 stays 99.
			if (!check.distanceEdit.getText().toString().equals("")) {
				int j = Integer.valueOf(check.distanceEdit.getText().toString()).intValue();
				if (j != 99) {
					check.distanceEdit.setText(String.valueOf(j + 1));
				}
			}

			break;
		case R.id.btnReduce:

			// Mirrors the plus case at the low end: 2 becomes 1, and 1 stays 1.
			if (!check.distanceEdit.getText().toString().equals("")) {
				int i = Integer.valueOf(check.distanceEdit.getText().toString()).intValue();
				if (i != 1) {
					check.distanceEdit.setText(String.valueOf(i - 1));
				}
			}

			break;
		case R.id.btnSearch:
			check.SearchTaxi();
			break;
		}
	}

	final RecruitCarCheck check;
}

/*
 * Only the "more" row reacts, handing off to the activity's loadMore; taps on other views are
 * ignored.
 */
package com.norvonex.taxi;

import android.view.View;

final class GongjusiyongClickListener implements View.OnClickListener {
		final GongjusiyongActivity activity;

		GongjusiyongClickListener(GongjusiyongActivity activity) {
			this.activity = activity;
		}

		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_more:
				GongjusiyongActivity.loadMore(activity);
				break;
			default:
				break;
			}
		}
	}

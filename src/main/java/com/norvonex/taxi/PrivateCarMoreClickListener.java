/*
 * Sends clicks on the rl_more view to the activity's static loadMore and ignores every other view
 * id.
 */
package com.norvonex.taxi;

import android.view.View;

final class PrivateCarMoreClickListener implements View.OnClickListener {
	
	final PrivateCarPublicActivity activity;
	
	PrivateCarMoreClickListener(PrivateCarPublicActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_more:
			PrivateCarPublicActivity.loadMore(this.activity);
			break;
		}
	}
}

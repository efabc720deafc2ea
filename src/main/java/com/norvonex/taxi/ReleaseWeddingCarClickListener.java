/*
 * Forwards clicks on the release button to ReleaseWeddingCar.publish; clicks on any other view are
 * ignored.
 */
package com.norvonex.taxi;

import android.view.View;

final class ReleaseWeddingCarClickListener implements View.OnClickListener {
	final ReleaseWeddingCar activity;

	ReleaseWeddingCarClickListener(
			ReleaseWeddingCar releaseWeddingCar) {
		this.activity = releaseWeddingCar;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.btnRelease:
			this.activity.publish();
		}
	}
}

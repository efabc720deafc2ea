/*
 * Calls requestVerificationCode on a background thread and reduces its status to 1 or 0 for the
 * owner's activity handler.
 */
package com.norvonex.taxi.recruit;

import com.norvonex.taxi.app.ServerApi;
import com.norvonex.taxi.entity.VerifyRequest;

final class VerifyRunnable implements Runnable {
	final VerifyClickListener owner;

	private final VerifyRequest userInfo;

	VerifyRunnable(VerifyClickListener owner, VerifyRequest userInfo) {
		this.owner = owner;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {
		int statusCode = ServerApi.requestVerificationCode(this.userInfo);
		// Only status 1 counts as success; any other value, such as -1, is sent as 0.
		if (statusCode == 1) {
			owner.activity.handler.sendEmptyMessage(1);
		} else {
			owner.activity.handler.sendEmptyMessage(0);
		}
	}
}

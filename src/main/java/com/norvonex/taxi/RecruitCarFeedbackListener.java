/*
 * Implements d: on status 0 it passes the received result and the application context to b.a, and
 * ignores other statuses.
 */
package com.norvonex.taxi;

import com.umeng.b.b;
import com.umeng.b.d;
import com.umeng.b.e;

final class RecruitCarFeedbackListener implements d {

	final RecruitCarActivity activity;

	RecruitCarFeedbackListener(RecruitCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int status, e result) {
		switch (status) {
		case 0:
			b.a(RecruitCarActivity.appContext, result);
			break;
		}
	}
}

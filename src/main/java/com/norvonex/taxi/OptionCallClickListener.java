/*
 * On the call button, passes code 999 to a RequestManager bound to the activity's handler; that
 * handler's 999 case shows the call confirmation dialog.
 */
package com.norvonex.taxi;

import android.view.View;

import com.norvonex.taxi.search.RequestManager;

final class OptionCallClickListener implements View.OnClickListener {

	/**
	 * 布局按钮监听器
	 * 
	 * @param activity
	 */
	OptionCallClickListener(RecruitCarOptionActivity activity) {
		this.activity = activity;

	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnCall:
			new RequestManager(activity, activity.handler).executeTask(999);
			break;
		}
	}

	final RecruitCarOptionActivity activity;
}

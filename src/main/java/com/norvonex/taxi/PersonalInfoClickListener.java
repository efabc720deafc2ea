/*
 * Routes clicks on PersonalInfoActivity's views by id. Only the sex row acts, by opening the sex
 * choice dialog, and every other view is ignored.
 */
package com.norvonex.taxi;

import android.view.View;

/**
 * 公用的点击事件处理类
 * 
 */
final class PersonalInfoClickListener implements
		android.view.View.OnClickListener {
	final PersonalInfoActivity activity;

	PersonalInfoClickListener(PersonalInfoActivity paramPersonalInfoActivity) {
		activity = paramPersonalInfoActivity;
	}

	/**
	 * 实现点击时的处理方法
	 */
	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		default:
			return;

		case R.id.more_main_item_sex:// 修改性别
			activity.showSexDialog();
			break;

		}

	}
}

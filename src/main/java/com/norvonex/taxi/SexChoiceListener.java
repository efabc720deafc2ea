/*
 * Handles a pick in the sex dialog. The dialog closes first; a pick equal to the current value
 * does nothing, and any other pick shows a progress dialog and sends the change to the server from
 * a new thread.
 */
package com.norvonex.taxi;

import android.content.DialogInterface;

import com.norvonex.taxi.widget.TitleProgressDialog;

/**
 * 性别选择的点击事件处理类
 * 
 */
final class SexChoiceListener implements
		android.content.DialogInterface.OnClickListener {

	final PersonalInfoActivity activity;

	private final String currentValue;

	private final String[] options;

	SexChoiceListener(PersonalInfoActivity personalinfoactivity,
			String currentValue, String[] options) {
		this.activity = personalinfoactivity;
		this.currentValue = currentValue;
		this.options = options;
	}

	/**
	 * 点击触发事件
	 */
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();// 关闭对话框
		if (currentValue.equals(options[which])) {// 不用改变
			return;
		} else {
			// 显示进度框
			PersonalInfoActivity.loadingDialog = new TitleProgressDialog(
					PersonalInfoActivity.appContext, "正在修改，请稍候...");
			// It is kept in a static field so that the handler can cancel it once the update
			// thread reports back.
			PersonalInfoActivity.loadingDialog.show();
			new Thread(new SexUpdateRunnable(this, options, which)).start();// 修改性别
		}
	}
}

/*
 * On btnOk, checks that the trimmed name is 2 to 16 characters long. It then packs the form fields
 * into a VerifyRequest, shows a progress dialog and runs VerifyRunnable on a new thread.
 */
package com.norvonex.taxi.recruit;

import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.R;
import com.norvonex.taxi.entity.VerifyRequest;
import com.norvonex.taxi.widget.TitleProgressDialog;

final class VerifyClickListener implements View.OnClickListener {
	final SuZhouSettingActivity activity;

	VerifyClickListener(SuZhouSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VerifyRequest request;
		switch (v.getId()) {
		case R.id.btnOk:
			String userName = activity.nameInput.getText().toString().trim();
			// A one-character name such as "张" is rejected, and so is a 17-character one. The
			// check uses trimmed text, but the request below stores the untrimmed text.
			if (userName.length() < 2 || userName.length() > 16) {
				Toast.makeText(activity.context, "请填写正确的用户名！",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 验证请求实例化，封装页面信息
			request = new VerifyRequest();
			request.customerTel = activity.phoneInput.getText().toString();
			request.customerName = activity.nameInput.getText().toString();
			// getSelectedItem() must not return null here, or toString() throws.
			request.sex = activity.sexSpinner.getSelectedItem().toString();
			request.phoneModel = "Android";
			request.requestTime = "";

			// The dialog is kept in a static field so the result handler can cancel it.
			SuZhouSettingActivity.progressDialog = new TitleProgressDialog(
					activity.context, "正在发送验证请求...");
			SuZhouSettingActivity.progressDialog.show();
			new Thread(new VerifyRunnable(this, request)).start();

			break;
		}
	}

}

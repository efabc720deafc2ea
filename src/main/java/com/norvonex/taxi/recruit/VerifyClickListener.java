package com.norvonex.taxi.recruit;

import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.R;
import com.norvonex.taxi.entity.VehicleInfo2;
import com.norvonex.taxi.widget.TitleProgressDialog;

final class VerifyClickListener implements View.OnClickListener {
	final SuZhouSettingActivity activity;

	VerifyClickListener(SuZhouSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VehicleInfo2 vehicle;
		switch (v.getId()) {
		case R.id.btnOk:
			String userName = activity.nameInput.getText().toString().trim();
			// The trimmed name must be 2 to 16 characters; anything else stops here with a toast.
			if (userName.length() < 2 || userName.length() > 16) {
				Toast.makeText(activity.context, "请填写正确的用户名！",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 车辆信息实例化，封装页面信息
			vehicle = new VehicleInfo2();
			vehicle.plateNo = activity.phoneInput.getText().toString();
			vehicle.brand = activity.nameInput.getText().toString();
			vehicle.color = activity.sexSpinner.getSelectedItem().toString();
			vehicle.model = "Android";
			vehicle.ownerName = "";

			// The dialog is static so VerifyResultHandler can cancel it when the request returns.
			SuZhouSettingActivity.progressDialog = new TitleProgressDialog(
					activity.context, "正在发送验证请求...");
			SuZhouSettingActivity.progressDialog.show();
			// The request runs off the UI thread.
			new Thread(new VerifyRunnable(this, vehicle)).start();

			break;
		}
	}

}

/*
 * Password change page. submit validates the three fields locally, then shows a progress dialog
 * and runs ModifyPwdRunnable on a new thread. The static instance, context, handler and dialog let
 * code outside the page reach the latest instance.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;

/**
 * 修改密码页面
 */
public class ModifyPwdActivity extends Activity {
	static Context context;
	static ModifyPwdActivity instance;
	static Handler handler = new ModifyPwdHandler();
	static ProgressDialog progressDialog;
	private EditText oldPwdInput, newPwdInput, confirmPwdInput;

	public void submit(View v) {
		String oldPwd = oldPwdInput.getText().toString().trim();
		String newPwd = newPwdInput.getText().toString().trim();
		// The old password is checked only against the saved "password" preference, and it is not
		// passed to ModifyPwdRunnable.
		if (!oldPwd.equals(PreferenceStore.getString("password", ""))) {
			Toast.makeText(this, "原密码不正确", Toast.LENGTH_SHORT).show();
		} else if (newPwd.length() < 6 || newPwd.length() > 16) {
			// Length is counted after trim and is inclusive at both ends: 5 characters fail, 6 and
			// 16 pass, and 17 fail.
			Toast.makeText(this, "密码不能小于6个字符并且不能大于16位字符", Toast.LENGTH_SHORT).show();
		} else if (!newPwd.equals(confirmPwdInput.getText().toString().trim())) {
			Toast.makeText(this, "两次密码不一样", Toast.LENGTH_SHORT).show();
		} else {
			// This show overload is not cancelable, so the dialog stays until code dismisses it.
			progressDialog = ProgressDialog.show(this, "", "正在修改，请稍后...", true);
			// The account is identified by the saved "phone" preference.
			new Thread(new ModifyPwdRunnable(this, PreferenceStore.getString("phone", ""), newPwd)).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		ActivityStack.addActivity(this);
		context = this;
		instance = this;

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("修改密码");
		titleBar.backListener(this);
		oldPwdInput = (EditText) findViewById(R.id.etOldPwd);
		newPwdInput = (EditText) findViewById(R.id.etNewPwd);
		confirmPwdInput = (EditText) findViewById(R.id.etNewPwd1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}

/*
 * Login page. login checks the two fields, then shows a cancelable progress dialog and starts
 * LoginRunnable on a new thread with a LoginResultHandler. The views, dialog and handler are
 * static, so code outside the instance can reach the latest page, and each onCreate overwrites
 * them. onLoginSuccess closes that page.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.search.LoginResultHandler;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;

/**
 * 登录页面
 */
public class LoginActivity extends Activity {
	static LoginActivity instance;
	static EditText nameInput;
	static EditText pwdInput;
	static Handler handler = new LoginHandler();
	static Dialog loadingDialog;
	Intent intent = new Intent();

	// 登录成功后关闭登录页，下一个页面由LoginResultHandler打开
	static void onLoginSuccess() {
		instance.finish();
	}

	final void login() {
		// Fields are trimmed, so input of only spaces counts as empty. The name is checked first,
		// and only one toast shows per attempt.
		if (nameInput.getText().toString().trim().equals("")) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			nameInput.requestFocus();
		} else if (pwdInput.getText().toString().trim().equals("")) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			pwdInput.requestFocus();
		} else {
			// The last two arguments make the dialog indeterminate and cancelable, so Back closes
			// the dialog while the thread keeps running.
			loadingDialog = ProgressDialog.show(this, "", "正在登录，请稍后...", true, true);
			new Thread(new LoginRunnable(this, new LoginResultHandler(this, 0))).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ActivityStack.addActivity(this);
		instance = this;

		View.OnClickListener clickListener = new LoginClickListener(this);
		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("登录");
		titleBar.backListener(this);
		titleBar.setRightText("注册");
		findViewById(R.id.title_right_button).setOnClickListener(clickListener);
		findViewById(R.id.btn_login).setOnClickListener(clickListener);
		findViewById(R.id.tvfPwd).setOnClickListener(clickListener);

		nameInput = (EditText) findViewById(R.id.etLoginName);
		pwdInput = (EditText) findViewById(R.id.etLoginPwd);
		// Refills the last saved login name and leaves the password empty.
		nameInput.setText(PreferenceStore.getString("loginName", ""));
		pwdInput.setOnKeyListener(new LoginKeyListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}

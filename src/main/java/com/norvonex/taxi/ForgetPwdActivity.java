/*
 * Drives a two-step password reset: first requesting an SMS code, then setting a new password.
 * Each step shows a progress dialog and starts a worker thread, and results come back through the
 * static handler. The handler reaches the views through the static fields set in onCreate. The
 * saved preference forget_sms_code decides which step's input area is shown, and onDestroy resets
 * it so the next visit starts over.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;

public class ForgetPwdActivity extends Activity {
	private TitleBar titleBar;
	private Button nextButton, submitButton;
	EditText phoneEdit;
	EditText codeEdit;
	EditText pwdEdit;
	EditText pwdConfirmEdit;
	MyApplication app = null;
	static ForgetPwdActivity instance;
	static Context context;
	static LinearLayout topLayout, bottomLayout;
	/**
	 * Shared by both steps and reassigned by each request.
	 */
	static ProgressDialog progressDialog;
	static Handler handler = new ForgetPwdHandler();
	private View.OnClickListener clickListener = new ForgetPwdClickListener(this);

	final void ModifyPwd(String phone, String password) {
		// This overload shows an indeterminate dialog that the user cannot cancel. The runnable
		// receives the activity and the new password.
		progressDialog = ProgressDialog.show(context, "", "正在操作，请稍后...", true);
		new Thread(new ForgetPwdModifyRunnable(this,password)).start();
	}

	/**
	 * Static so it can be triggered with the activity passed in; the dialog uses the static
	 * context set in onCreate.
	 */
	static void requestSmsCode(ForgetPwdActivity activity) {
		progressDialog = ProgressDialog.show(context, "", "正在发送请求，请稍后...", true);
		new Thread(new ForgetPwdCodeRunnable(activity)).start();
	}

	// 根据保存的验证码状态切换显示的输入区域
	static void updateLayouts() {
		// -1, the default when nothing is saved, shows the phone step in topLayout; any other
		// value shows the code and password step in bottomLayout.
		if (PreferenceStore.getInt("forget_sms_code", -1) == -1) {
			topLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			topLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		ActivityStack.addActivity(this);
		// Set before the views are looked up so the static helpers and the handler can use this
		// instance.
		instance = this;
		context = this;
		app = (MyApplication) getApplication();

		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle(getResources().getString(
				R.string.activity_title_forgetpwd));
		titleBar.backListener(this);

		topLayout = (LinearLayout) findViewById(R.id.linTop);
		bottomLayout = (LinearLayout) findViewById(R.id.linBotton);

		nextButton = (Button) findViewById(R.id.btnNext);
		submitButton = (Button) findViewById(R.id.btnSubmit);

		phoneEdit = (EditText) findViewById(R.id.etPhone);
		codeEdit = (EditText) findViewById(R.id.etVcode);
		pwdEdit = (EditText) findViewById(R.id.etPwd);
		pwdConfirmEdit = (EditText) findViewById(R.id.etPwd1);

		nextButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the saved code state so that a later visit begins at the phone step.
		PreferenceStore.putInt("forget_sms_code", -1);
		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Back always finishes the activity and consumes the key; other keys get the default
		// handling.
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}

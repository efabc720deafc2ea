/*
 * Runs a two-step sign-up: a main form for phone, user name and password, then a form for an SMS
 * code. The preference "register_sms_code" picks which form is visible, with -1 meaning the main
 * one. onResume applies it and onDestroy resets it to -1, so a later visit starts at the main
 * form. submitInfo and startRegister check the network, show a progress dialog and start
 * SendSmsThread or RegisterThread. The context, the instance, both layouts, the dialog and both
 * handlers are static, so the static methods reach whichever instance last ran onCreate.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.NetworkUtil;
import com.norvonex.taxi.util.PreferenceStore;

public class RegisterActivity extends Activity {
	static Context context;
	static RegisterActivity instance;
	MyApplication application;
	private TitleBar titleBar;
	
	private Button registerButton;
	Button getCodeButton;
	private CheckBox agreeCheckBox;
	
	
	EditText codeEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	EditText phoneEdit;
	EditText userNameEdit;
	
	private static LinearLayout mainLayout;
	private static LinearLayout codeLayout;
	
	static void updateLayoutVisibility() {
		// This reads the layouts that onCreate stores, so it must not run before onCreate. A
		// stored -1 shows the main form, and any other value, such as 1234, shows the code form.
		int sms_code = PreferenceStore.getInt("register_sms_code", -1);
		if(sms_code == -1){
			mainLayout.setVisibility(View.VISIBLE);
			codeLayout.setVisibility(View.GONE);
		}else{
			mainLayout.setVisibility(View.GONE);
			codeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 检查网络后在后台线程提交注册信息
	 */
	static void submitInfo(RegisterActivity activity) {
		// Both methods use the static context, so the toast and the dialog attach to the latest
		// created instance, while the thread gets the activity that was passed in.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
		} else {
			// The dialog goes into the static progressDialog field, replacing any earlier
			// reference, and the true argument makes it indeterminate.
			progressDialog = ProgressDialog.show(context, "", "正在提交信息，请稍后...", true);
			new SendSmsThread(activity).start();
		}
	}

	/**
	 * 检查网络后在后台线程执行注册
	 */
	static void startRegister(RegisterActivity activity) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
		} else {
			progressDialog = ProgressDialog.show(context, "", "正在注册，请稍后...", true);
			new RegisterThread(activity).start();
		}
	}

	static ProgressDialog progressDialog;	// loading动画
	String extraText = "";
	static Handler registerHandler = new RegisterResultHandler();
	static Handler sendCodeHandler = new SmsCodeHandler();
	
	Intent intent = new Intent();
	
	/**
	 * 展示服务条款
	 * @param v
	 */
	public void ShowTerms(View v) {
		Intent intent = new Intent();
		intent.setClass(context, AboutServiceItem.class);
		startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		com.norvonex.taxi.util.ActivityStack.addActivity(this);
		// These are set before any listener can fire, so the static methods above see this
		// instance.
		context = this;
		instance = this;

		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle(getResources().getString(R.string.activity_title_register));
		titleBar.backListener(this);

		application = (MyApplication)getApplication();

		codeEdit = (EditText) findViewById(R.id.etCode);
		passwordEdit = (EditText)findViewById(R.id.etRegisterPwd);
		confirmPasswordEdit = (EditText)findViewById(R.id.etRegisterPwd1);
		phoneEdit = (EditText)findViewById(R.id.etRegisterPhone);
		userNameEdit = (EditText)findViewById(R.id.etUserName);
		
		registerButton = (Button)findViewById(R.id.btnRegister);
		getCodeButton = (Button)findViewById(R.id.getCode);
		
		mainLayout = (LinearLayout) findViewById(R.id.llMain);
		codeLayout = (LinearLayout) findViewById(R.id.llCode);
		
		agreeCheckBox = (CheckBox)findViewById(R.id.cbrp);

		registerButton.setOnClickListener(clickListener);	
		getCodeButton.setOnClickListener(clickListener);
		agreeCheckBox.setOnCheckedChangeListener(checkChangeListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PreferenceStore.putInt("register_sms_code", -1);
		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		// Back only finishes the activity and reports the key as handled, while every other key
		// gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}; 

	@Override
	protected void onResume() {
		// This runs before super.onResume, so the correct form is chosen each time the screen
		// comes back.
		updateLayoutVisibility();
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	};

	@Override
	protected void onStart(){
		super.onStart();
	}

	private View.OnClickListener clickListener = new RegisterClickListener(this);

	private CompoundButton.OnCheckedChangeListener checkChangeListener = new AgreeCheckedListener(this);

}

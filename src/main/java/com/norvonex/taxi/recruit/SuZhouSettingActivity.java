/*
 * Lets the user edit the name, phone and sex that sendRecruitRequest checks before sending a taxi
 * request. onResume fills the fields from PreferenceStore each time the screen shows. The OK
 * button is handled by VerifyClickListener, and VerifyResultHandler is held as this activity's
 * handler.
 */
package com.norvonex.taxi.recruit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.norvonex.taxi.R;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;
import com.norvonex.taxi.widget.TitleProgressDialog;

public class SuZhouSettingActivity extends Activity
{
	Context context;
	
	private TitleBar titleBar;
	EditText nameInput;
	EditText phoneInput;
	Spinner sexSpinner;
	private Button okButton;
	
	/**
	 * Static, so every instance of this screen shares one dialog.
	 */
	static TitleProgressDialog progressDialog;
	
	private View.OnClickListener clickListener = new VerifyClickListener(this);
	Handler handler = new VerifyResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sz_setting_activity);
		this.titleBar = (TitleBar)findViewById(R.id.title);
		this.titleBar.setTitle(getResources().getString(R.string.activity_title_setting));
		titleBar.backListener(this);
		this.nameInput = (EditText)findViewById(R.id.et_name);
		this.phoneInput = (EditText)findViewById(R.id.et_phone);
		this.sexSpinner = (Spinner)findViewById(R.id.sp_sex);
		this.okButton = (Button)findViewById(R.id.btnOk);
		this.okButton.setOnClickListener(clickListener);
		ActivityStack.addActivity(this);
		this.context = this;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The fields are refilled on every resume, so unsaved edits are replaced when the screen
		// returns.
		this.nameInput.setText(PreferenceStore.getString("realName", ""));
		this.phoneInput.setText(PreferenceStore.getString("phone", ""));
		// Defaults to '男' when unset. Only '女' selects index 1; every other value, '保密' included,
		// selects index 0.
		String sex = PreferenceStore.getString("sex", "男");
		this.sexSpinner.setSelection(sex.equals("女") ? 1 : 0);
	}	
}

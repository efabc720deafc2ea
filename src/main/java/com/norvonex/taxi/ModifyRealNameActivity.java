/*
 * Real-name change page. submit rejects a blank name, then shows a progress dialog and runs
 * ModifyRealNameRunnable on a new thread with the saved user id. The input field and the dialog
 * are static, and every onCreate resets them.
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
 * 修改姓名页面
 */
public class ModifyRealNameActivity extends Activity {
	static Context context;
	static ModifyRealNameActivity instance;
	static Handler handler = new ModifyRealNameHandler();
	static ProgressDialog progressDialog;
	static EditText realNameInput;

	public void submit(View v) {
		String realName = realNameInput.getText().toString().trim();
		// Trimmed first, so a name of only spaces is rejected, and the trimmed value is the one
		// sent.
		if (realName.equals("")) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog = ProgressDialog.show(this, "", "正在修改，请稍后...", true);
			// A missing "userId" preference gives 0, which is passed on unchanged.
			new Thread(new ModifyRealNameRunnable(this, PreferenceStore.getInt("userId", 0), realName)).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_realname);
		ActivityStack.addActivity(this);
		context = this;
		instance = this;

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("修改姓名");
		titleBar.backListener(this);
		realNameInput = (EditText) findViewById(R.id.etRealName);
		// Prefilled from the saved "realName" so the user edits the current value.
		realNameInput.setText(PreferenceStore.getString("realName", ""));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}

/*
 * Collects feedback text and a contact entry. Submitting is handled by FeedbackSubmitListener,
 * which is given this activity and can read the two package-visible EditText fields.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.MaxLengthWatcher;
import com.norvonex.taxi.util.PreferenceStore;

public class FeedbackActivity extends Activity {
	private TitleBar titleBar;
	
	EditText contentEdit;
	EditText contactEdit;
	private Button submitButton;
	
	
	private View.OnClickListener clickListener=new FeedbackSubmitListener(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ActivityStack.addActivity(this);
		
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle(getResources().getString(R.string.activity_title_feedback));
		titleBar.backListener(this);
		
		contentEdit=(EditText)findViewById(R.id.etContent);
		contactEdit=(EditText)findViewById(R.id.etContact);
		// Every change to the content text passes through MaxLengthWatcher.
		contentEdit.addTextChangedListener(new MaxLengthWatcher(contentEdit));
		submitButton=(Button)findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
	
	@Override
	protected void onPause() {    
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the contact field is refilled with the saved phone, or cleared
		// when none is saved, replacing whatever was typed before.
		contactEdit.setText(PreferenceStore.getString("phone", ""));
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
}

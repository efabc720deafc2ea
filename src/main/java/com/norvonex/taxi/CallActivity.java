/*
 * Dials the number passed in the val extra by starting an ACTION_CALL intent in a new task, then
 * sets the application's loggedIn flag. The activity finishes itself in onResume and onStop, so it
 * does not stay on screen.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 呼叫出租车
 *
 */
public class CallActivity extends Activity {

	private String phone = "";
    private MyApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_call);
		app = (MyApplication) this.getApplication();
		phone = this.getIntent().getStringExtra("val");
		// If the extra is missing, phone is null and the URI becomes "tel:null" through string
		// concatenation.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		app.loggedIn = true;
		
		ActivityStack.addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        this.finish();
    }

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
	    // finish is called before super.onResume; the superclass call still runs afterwards.
	    this.finish();
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStop() {
        this.finish();
        super.onStop();
    }
}

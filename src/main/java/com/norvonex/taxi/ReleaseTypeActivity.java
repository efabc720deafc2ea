/*
 * Sets up a title bar with back handling and attaches one shared ReleaseTypeClickListener to three
 * release-type rows; that listener decides what each row opens. The activity adds itself to
 * ActivityStack on creation, removes itself on destruction, and reports resume and pause to the
 * analytics agent.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的发布：选择返程车、婚车或拼车，再打开 MyReleaseActivity
 */
public class ReleaseTypeActivity extends Activity {

	/**
	 * Built during field initialisation, before onCreate, so the listener receives the activity
	 * before any of its views exist.
	 */
	private View.OnClickListener clickListener = new ReleaseTypeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_type);
		ActivityStack.addActivity(this);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("我的发布");
		titleBar.backListener(this);

		findViewById(R.id.releasetype_main_item_myreturncar).setOnClickListener(clickListener);
		findViewById(R.id.releasetype_main_item_weddingcar).setOnClickListener(clickListener);
		findViewById(R.id.releasetype_main_item_mypoolcar).setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

/*
 * Shows the about screen. onCreate sets the layout and title, registers the activity with
 * ActivityStack, and sends clicks on the service-terms, helper and recommend buttons to a single
 * AboutClickListener. onResume writes the app version into the label. Pause and resume are also
 * reported to MobclickAgent.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于页面
 */
public class AboutActivity extends Activity {
    /**
     * A single listener instance is shared by the three buttons wired in onCreate.
     */
    private View.OnClickListener clickListener = new AboutClickListener(
			this);
	private TitleBar titleBar;
	private Button serviceTermsButton;
	private Button helperButton;
	private TextView versionText;
	private Button recommendButton;

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_about_bd);
		// This call is paired with removeActivity in onDestroy.
		ActivityStack.addActivity(this);

		this.titleBar = ((TitleBar) findViewById(R.id.title));
		this.titleBar.setTitle(getResources().getString(
				R.string.activity_title_about));
		this.titleBar.backListener(this);

		this.serviceTermsButton = ((Button) findViewById(R.id.service_terms));
		this.versionText = ((TextView) findViewById(R.id.tvVersion));
		this.helperButton = ((Button) findViewById(R.id.about_helper));

		this.recommendButton = ((Button) findViewById(R.id.recommend_to_friends));

		this.serviceTermsButton.setOnClickListener(this.clickListener);

		this.helperButton.setOnClickListener(this.clickListener);

		this.recommendButton.setOnClickListener(this.clickListener);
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
		// The label is set on every resume rather than once in onCreate, so it is refreshed each
		// time the screen comes back to the foreground.
		this.versionText.setText("Android版本-"
				+ AppUtils.getVersionName(this));
		MobclickAgent.onResume(this);
	}
}

/*
 * Settings screen that shows saved preferences and hands changes to listener classes. Three
 * checkboxes start from stored booleans, with recruitcar defaulting to true and wake and shake to
 * false, and they share one SettingCheckedChangeListener. The shake row has its own click
 * listener. A SeekBar for the taxi position refresh time starts from taxiUpdateTime, defaulting to
 * 5, and its label shows the progress out of 60.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.PreferenceStore;

/**
 * 设置页面：招车方式、屏幕常亮、摇一摇和出租车位置刷新时间（5到60秒）
 */
public class SettingActivity extends Activity {
	/**
	 * The only checkbox held in a field; the other two are local to onCreate, so only this one can
	 * be reached through the activity.
	 */
	CheckBox shakeCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ActivityStack.addActivity(this);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle("设置");
		titleBar.backListener(this);

		CheckBox recruitCheckBox = (CheckBox) findViewById(R.id.ch_recruitcar);
		CheckBox wakeCheckBox = (CheckBox) findViewById(R.id.chawaken);
		shakeCheckBox = (CheckBox) findViewById(R.id.chShake);
		recruitCheckBox.setChecked(PreferenceStore.getBoolean("recruitcar", true));
		wakeCheckBox.setChecked(PreferenceStore.getBoolean("wake", false));
		shakeCheckBox.setChecked(PreferenceStore.getBoolean("shake", false));
		// The listener is attached after the setChecked calls, so restoring saved values does not
		// fire it.
		CompoundButton.OnCheckedChangeListener checkedListener = new SettingCheckedChangeListener(this);
		recruitCheckBox.setOnCheckedChangeListener(checkedListener);
		wakeCheckBox.setOnCheckedChangeListener(checkedListener);
		shakeCheckBox.setOnCheckedChangeListener(checkedListener);
		findViewById(R.id.more_main_item_shake).setOnClickListener(new SettingClickListener(this));

		SeekBar timeBar = (SeekBar) findViewById(R.id.sbUpdateTime);
		TextView timeText = (TextView) findViewById(R.id.tvUpdateTime);
		timeBar.setOnSeekBarChangeListener(new SettingTimeListener(this, timeBar, timeText));
		// The listener is set before setProgress, so restoring a saved value other than the
		// initial 0 goes through its change callback.
		timeBar.setProgress(PreferenceStore.getInt("taxiUpdateTime", 5));
		// Example: progress 20 shows as 20/60.
		timeText.setText(timeBar.getProgress() + "/60");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}

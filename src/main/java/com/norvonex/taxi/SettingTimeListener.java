/*
 * Binds a seek bar to the taxi update time. The label shows the progress out of 60, values below 5
 * are pushed back up to 5, and the value is saved as taxiUpdateTime when the user releases the
 * bar.
 */
package com.norvonex.taxi;

import android.widget.SeekBar;
import android.widget.TextView;

import com.norvonex.taxi.util.PreferenceStore;

final class SettingTimeListener implements SeekBar.OnSeekBarChangeListener {
	private final SeekBar seekBar;
	private final TextView timeView;
	final SettingActivity activity;

	SettingTimeListener(SettingActivity activity, SeekBar seekBar, TextView timeView) {
		this.activity = activity;
		this.seekBar = seekBar;
		this.timeView = timeView;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		int pos = this.seekBar.getProgress();
		if (pos < 5) {
			pos = 5;
			this.seekBar.setProgress(pos);
		}
		this.timeView.setText(pos + "/60");

	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		PreferenceStore.putInt("taxiUpdateTime", this.seekBar.getProgress());
	}
}

/*
 * Posted 300 ms after recording starts, it swaps the preparing hint for the recording hint unless
 * tooShort is already set.
 */
package com.norvonex.taxi.talk;

import android.view.View;

/** 延时切换到录音中提示 */
final class ShowRecordingHintTask implements Runnable {
	
	ShowRecordingHintTask(final TalkActivity activity) {
		this.activity = activity;
	}

	final TalkActivity activity;

	@Override
	public final void run() {			

		if (!activity.tooShort) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.recordingLayout.setVisibility(View.VISIBLE);
		}
	}
}

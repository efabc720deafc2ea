/*
 * Runnable that only calls the activity's stopVoiceRecording.
 */
package com.norvonex.taxi.talk;

final class StopRecordingTask implements Runnable {
	
	private final TalkActivity activity;

	StopRecordingTask(final TalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.stopVoiceRecording();
	}
}

/*
 * Drives the recording-level icon while a voice clip is recorded. Each run advances a counter kept
 * on the activity, maps it to one of seven images, and reposts itself on the activity's handler
 * after 300 ms until stopVoiceRecording removes it.
 */
package com.norvonex.taxi.talk;

import com.norvonex.taxi.R;

final class AmplitudeTask implements Runnable {
	AmplitudeTask(final TalkActivity activity) {
		this.activity = activity;
	}

	final TalkActivity activity;

	@Override
	public final void run() {
		activity.amplitude += 1;
		// The counter counts runs and measures nothing. It goes 1 to 13, then 14 resets it to 0;
		// pairs of values share an image, and 12 and 13 fall to the default image.
		if (activity.amplitude > 13.0)
			activity.amplitude = 0;

		switch ((int) activity.amplitude) {
		case 0:
		case 1:
			activity.volumeImage.setImageResource(R.drawable.amp1);
			break;
		case 2:
		case 3:
			activity.volumeImage.setImageResource(R.drawable.amp2);
			break;
		case 4:
		case 5:
			activity.volumeImage.setImageResource(R.drawable.amp3);
			break;
		case 6:
		case 7:
			activity.volumeImage.setImageResource(R.drawable.amp4);
			break;
		case 8:
		case 9:
			activity.volumeImage.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			activity.volumeImage.setImageResource(R.drawable.amp6);
			break;
		default:
			activity.volumeImage.setImageResource(R.drawable.amp7);
			break;
		}
		activity.handler.postDelayed(activity.amplitudeTask, 300);
	}
}

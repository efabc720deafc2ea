package com.gauss.recorder;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Stand-in for the obfuscated voice clip player com.gauss.recorder.a: new a(path).a() plays the
 * clip (a WAV, see com.speex.Speex) through MediaPlayer without blocking the caller.
 */
public class a {
	private final String path;

	public a(String path) {
		this.path = path;
	}

	public void a() {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.setOnPreparedListener(MediaPlayer::start);
			player.setOnCompletionListener(MediaPlayer::release);
			player.prepareAsync();
		} catch (IOException ex) {
			Log.e("a", "cannot play " + path, ex);
			player.release();
		}
	}
}

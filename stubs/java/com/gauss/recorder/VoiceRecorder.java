package com.gauss.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.speex.Speex;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the microphone recorder com.gauss.recorder.VoiceRecorder. Run on its own thread, it
 * waits for setRecording(true), records from the microphone through AudioRecord (8 kHz, 16-bit mono)
 * until setRecording(false), then writes the clip to the file it was given as a WAV (see com.speex.Speex);
 * setRecording(false) returns once the file is written, so the caller can send it at once.
 */
public class VoiceRecorder implements Runnable {
	private final String path;
	private volatile boolean started;
	private volatile boolean recording;
	private final CountDownLatch written = new CountDownLatch(1);

	public VoiceRecorder(String path) {
		this.path = path;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
		if (recording) {
			started = true;
		} else if (started) {
			try {
				written.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public void run() {
		try {
			while (!started) {
				Thread.sleep(10);
			}
			int size = AudioRecord.getMinBufferSize(Speex.RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, Speex.RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
			ByteArrayOutputStream pcm = new ByteArrayOutputStream();
			byte[] frame = new byte[320];
			long start = System.currentTimeMillis();
			record.startRecording();
			while (recording) {
				int n = record.read(frame, 0, frame.length);
				if (n > 0) {
					pcm.write(frame, 0, n);
				}
				// Reads keep pace with the clock (a read that returns at once is not more sound).
				long ahead = pcm.size() * 1000L / (Speex.RATE * 2) - (System.currentTimeMillis() - start);
				if (ahead > 0) {
					Thread.sleep(ahead);
				}
			}
			record.stop();
			record.release();
			OutputStream out = new FileOutputStream(path);
			Speex.writeWav(out, pcm.toByteArray());
			out.close();
		} catch (InterruptedException | IOException ex) {
			Log.e("VoiceRecorder", "recording failed", ex);
		} finally {
			written.countDown();
		}
	}
}

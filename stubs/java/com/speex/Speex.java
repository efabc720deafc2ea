package com.speex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Speex voice codec com.speex.Speex. The stand-in's clips (written by
 * com.gauss.recorder.VoiceRecorder) are already WAV (8 kHz, 16-bit mono PCM): decode passes a WAV
 * on and wraps any other bytes as that PCM, so the output is always a playable WAV.
 */
public class Speex implements ISpeex {
	public static final int RATE = 8000;

	@Override
	public void decode(InputStream in, OutputStream out) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			data.write(buf, 0, n);
		}
		byte[] bytes = data.toByteArray();
		if (bytes.length >= 44 && new String(bytes, 0, 4, "ISO-8859-1").equals("RIFF")) {
			out.write(bytes);
		} else {
			writeWav(out, bytes);
		}
	}

	/** Writes pcm (8 kHz, 16-bit little-endian mono) as a RIFF/WAV file. */
	public static void writeWav(OutputStream out, byte[] pcm) throws IOException {
		int len = pcm.length & ~1;
		byte[] header = new byte[44];
		putAscii(header, 0, "RIFF");
		putLittleEndian(header, 4, 36 + len, 4);
		putAscii(header, 8, "WAVEfmt ");
		putLittleEndian(header, 16, 16, 4);
		putLittleEndian(header, 20, 1, 2);
		putLittleEndian(header, 22, 1, 2);
		putLittleEndian(header, 24, RATE, 4);
		putLittleEndian(header, 28, RATE * 2, 4);
		putLittleEndian(header, 32, 2, 2);
		putLittleEndian(header, 34, 16, 2);
		putAscii(header, 36, "data");
		putLittleEndian(header, 40, len, 4);
		out.write(header);
		out.write(pcm, 0, len);
	}

	private static void putAscii(byte[] header, int at, String s) {
		for (int i = 0; i < s.length(); i++) {
			header[at + i] = (byte) s.charAt(i);
		}
	}

	private static void putLittleEndian(byte[] header, int at, int value, int size) {
		for (int i = 0; i < size; i++) {
			header[at + i] = (byte) (value >> (8 * i));
		}
	}
}

package com.speex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Speex voice codec interface com.speex.ISpeex: decode a voice clip into a WAV.
 */
public interface ISpeex {
	void decode(InputStream in, OutputStream out) throws IOException;
}

/*
 * Encodes bytes to standard Base64 text (A-Z, a-z, 0-9, +, / with = padding) and decodes it back.
 * The static block fills alphabet with those 64 characters and builds decodeTable as its inverse
 * over ASCII, marking every other code -1. encode cuts the input into 57-byte chunks, each turned
 * by encodeBlock into a 76-character line followed by the platform line separator. decode accepts
 * no line breaks, so the separators in encode's output have to be removed before decoding it.
 */
package com.norvonex.taxi.util;

public final class Base64Codec {

	private static final String lineSeparator = System
			.getProperty("line.separator");

	private static char alphabet[] = new char[64];

	private static byte decodeTable[] = new byte[128];

	public static String encode(byte data[]) {
		int offset = 0;
		// Ceiling of length / 57, the line count including a partial last line: for 100 bytes, (57
		// + 99) / 57 = 2.
		int numberOfFullChunks = (3 * 19 + data.length - 1) / 57;
		// Four characters per started group of three bytes: for 100 bytes, 4 * 34 = 136.
		int totalBase64Size = 4 * ((data.length + 3 - 1) / 3);
		// Only a capacity hint for the builder; for 100 bytes and a one-character separator it is
		// 2 + 136 = 138.
		int totalSize = numberOfFullChunks * lineSeparator.length()
				+ totalBase64Size;
		StringBuilder sb = new StringBuilder(totalSize);
		// Each pass consumes up to 57 bytes, and a separator follows every line including the
		// last; empty input yields an empty string.
		for (int numBytesRemaining = data.length; numBytesRemaining > 0; numBytesRemaining -= 57) {
			int chunkSize = Math.min(numBytesRemaining, 57);
			sb.append(encodeBlock(data, offset + 0, chunkSize));
			sb.append(lineSeparator);
			offset += chunkSize;
		}

		return sb.toString();
	}

	public static byte[] decode(String base64Data) {
		char base64Chars[] = base64Data.toCharArray();
		int offset = 0;
		int dataLength = base64Chars.length;
		// The length is checked before padding is stripped, so input must arrive padded.
		if (dataLength % 4 != 0)
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		// Drops trailing '=' so dataLength counts only real characters: an 8-character input
		// ending in "==" leaves 6.
		while (dataLength > 0
				&& base64Chars[(offset + dataLength) - 1] == '=')
			dataLength--;

		// Four characters give three bytes and truncation handles a partial group: 6 characters
		// give 18 / 4 = 4 bytes.
		int outputLength = (3 * dataLength) / 4;
		byte data[] = new byte[outputLength];
		int inputOffset = offset;
		int outputOffset = 0;
		int inputLimit = offset + dataLength;
		while (inputOffset < inputLimit) {
			char srcChar = base64Chars[inputOffset++];
			char srcChar2 = base64Chars[inputOffset++];
			char srcChar3;
			// A trailing group of 2 or 3 characters is filled out with 'A', which maps to 0, so
			// the missing bits read as zero.
			if (inputOffset < inputLimit)
				srcChar3 = base64Chars[inputOffset++];
			else
				srcChar3 = 'A';

			char srcChar4;
			if (inputOffset < inputLimit)
				srcChar4 = base64Chars[inputOffset++];
			else
				srcChar4 = 'A';
			// Characters above 127 are rejected before indexing, since decodeTable covers ASCII
			// only.
			if (srcChar > '\u007F' || srcChar2 > '\u007F' || srcChar3 > '\u007F'
					|| srcChar4 > '\u007F')
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			byte byte0 = decodeTable[srcChar];
			byte byte1 = decodeTable[srcChar2];
			byte byte2 = decodeTable[srcChar3];
			byte byte3 = decodeTable[srcChar4];
			if (byte0 < 0 || byte1 < 0 || byte2 < 0 || byte3 < 0)
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			// Rebuilds 24 bits from four 6-bit values as three bytes; the two conditional writes
			// below drop bytes that came only from the filler.
			byte b = (byte) (byte0 << 2 | byte1 >>> 4);
			byte b1 = (byte) ((byte1 & 0xf) << 4 | byte2 >>> 2);
			byte b2 = (byte) ((byte2 & 3) << 6 | byte3);
			data[outputOffset++] = b;
			if (outputOffset < outputLength)
				data[outputOffset++] = b1;
			if (outputOffset < outputLength)
				data[outputOffset++] = b2;
		}
		return data;
	}

	private static char[] encodeBlock(byte data[], int offset, int length) {
		// Number of non-padding characters, ceil(4 * length / 3): a 1-byte tail gives 2 and so two
		// '=', a 2-byte tail gives 3 and one '='.
		int output = (4 * length + 3 - 1) / 3;
		char block[] = new char[(length + 3 - 1) / 3 * 4];
		int inputOffset = offset;
		int inputLength = length;
		int outputOffset = 0;

		int writeFullTriples = inputOffset + inputLength;
		while (inputOffset < writeFullTriples) {
			int byte0 = 0xff & data[inputOffset];
			// Bytes past the chunk read as 0 so a partial last triple can still be split into four
			// 6-bit values.
			int byte1 = inputOffset + 1 >= writeFullTriples ? 0
					: 0xff & data[inputOffset + 1];
			int byte2 = inputOffset + 2 >= writeFullTriples ? 0
					: 0xff & data[inputOffset + 2];
			inputOffset += 3;
			int block0 = byte0 >>> 2;
			int block1 = (byte0 & 3) << 4 | byte1 >>> 4;
			int block2 = (byte1 & 0xf) << 2 | byte2 >>> 6;
			int block3 = byte2 & 0x3f;
			block[outputOffset++] = alphabet[block0];
			block[outputOffset++] = alphabet[block1];
			// Positions at or past output receive '=' instead of an alphabet character.
			block[outputOffset] = outputOffset >= output ? '='
					: alphabet[block2];
			outputOffset++;
			block[outputOffset] = outputOffset >= output ? '='
					: alphabet[block3];
			outputOffset++;
		}
		return block;
	}

	static {
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++) {
			alphabet[i++] = c;
		}
		for (char c = 'a'; c <= 'z'; c++) {
			alphabet[i++] = c;
		}
		for (char c = '0'; c <= '9'; c++) {
			alphabet[i++] = c;
		}
		alphabet[i++] = '+';
		alphabet[i++] = '/';
		// Every ASCII code starts at -1 so decode can detect characters outside the alphabet; the
		// next loop writes each alphabet character's index.
		for (i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = -1;
		}
		for (i = 0; i < alphabet.length; i++) {
			decodeTable[alphabet[i]] = (byte) i;
		}
	}
}

/*
 * Returns the MD5 digest of a string's bytes in the platform default charset as 32 lowercase hex
 * characters, or null if digesting throws.
 */
package com.norvonex.taxi.util;

import java.security.MessageDigest;

public final class Md5Util {

	public static final String md5(String clearText) {
		String md5String = null;
		try {
			StringBuffer digest = new StringBuffer();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(clearText.getBytes());
			byte[] bytes = messageDigest.digest();
			for (int i = 0; i < bytes.length; i++) {
				int temp = bytes[i];
				// Bytes are signed, so -1 becomes 255 before formatting; values below 16 get a
				// leading 0 so each byte takes two characters, 10 giving "0a".
				if (temp < 0) {
					temp = 256 + temp;
				}
				if (temp < 16) {
					digest.append("0");
				}
				digest.append(Integer.toHexString(temp));
			}
			md5String = digest.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5String;
	}
}

/*
 * Holds the three values of an avatar reply, which are a result code, a file name and the image as
 * an encoded string. Each value is read and written through plain accessors with no checks.
 */
package com.norvonex.taxi.entity;

/**
 * The user's avatar as the server returns it.
 */
public final class AvatarInfo {
	int resultCode;
	String fileName;
	String encodedImage;

	public final int getResultCode() {
		return resultCode;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final String getFileName() {
		return fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final String getEncodedImage() {
		return encodedImage;
	}

	public final void setEncodedImage(String encodedImage) {
		this.encodedImage = encodedImage;
	}
}

package com.norvonex.taxi.entity;

/**
 * The user's avatar as the server returns it.
 */
public final class AvatarInfo {
	int resultCode;
	String fileName;
	String url;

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

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}

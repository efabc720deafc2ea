package com.umeng.b;

/**
 * Stand-in for the Umeng update check's obfuscated response com.umeng.b.e: the newer version found.
 */
public class e {
	public final int versionCode;
	public final String version;
	public final String updateLog;

	public e(int versionCode, String version, String updateLog) {
		this.versionCode = versionCode;
		this.version = version;
		this.updateLog = updateLog;
	}
}

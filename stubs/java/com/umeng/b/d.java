package com.umeng.b;

/**
 * Stand-in for the Umeng update check's obfuscated result callback com.umeng.b.d: status 0 means an
 * update is there (described by response), 1 no update, 2 Wi-Fi only, 3 timeout.
 */
public interface d {
	void a(int status, e response);
}

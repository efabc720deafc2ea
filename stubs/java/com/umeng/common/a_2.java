package com.umeng.common;

import android.util.Log;

/**
 * Stand-in for the obfuscated Umeng log helper com.umeng.common.a_2: d(tag, msg) logs at debug level.
 */
public class a_2 {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}

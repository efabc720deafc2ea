package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for the obfuscated Umeng analytics entry com.umeng.a.a_2 as the code imports it:
 * a = onPause, b = onResume (handed to the MobclickAgent stand-in).
 */
public class a_2 {
	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}
}

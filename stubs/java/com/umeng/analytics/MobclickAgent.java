package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent), which no registry
 * serves. Screens reported as shown or left are not sent anywhere.
 */
public class MobclickAgent {
	/**
	 * These bodies are empty in this stub, while Umeng's agent uses onResume and onPause to time
	 * each screen session for its reports.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

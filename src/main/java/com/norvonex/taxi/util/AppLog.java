/*
 * Writes log lines under the single tag "Taxi", prefixing each message with its own bracketed tag,
 * so debug("Map", "ready") logs "[Map] ready"; debug and info are emitted only when
 * AppConfig.debugMode is set, error always.
 */
package com.norvonex.taxi.util;

import android.util.Log;

import com.norvonex.taxi.app.AppConfig;

public final class AppLog {
	public static void debug(String tag, String logText) {
		if (AppConfig.debugMode) {
			Log.d("Taxi", (new StringBuilder("["))
					.append(tag).append("] ").append(logText).toString());
		}
	}

	public static void info(String tag, String logText) {
		if (AppConfig.debugMode) {
			Log.i("Taxi", (new StringBuilder("["))
					.append(tag).append("] ").append(logText).toString());
		}
	}

	public static void error(String tag, String logText) {
		Log.e("Taxi", (new StringBuilder("["))
				.append(tag).append("] ").append(logText).toString());
	}
}

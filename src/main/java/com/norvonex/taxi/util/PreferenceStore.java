/*
 * Static wrapper over the app's default SharedPreferences. init must run before any get or put,
 * since each one dereferences the preference field, and later init calls keep the first instance.
 * Each put opens a new editor, writes one key and commits it synchronously.
 */
package com.norvonex.taxi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceStore {

	private static SharedPreferences preference = null;

	/**
	 * Holds only the editor of the latest put; each put replaces it.
	 */
	private static SharedPreferences.Editor editor = null;

	public static void init(Context context) {
		if (preference == null) {
			preference = PreferenceManager
					.getDefaultSharedPreferences(context);
		}
	}

	public static void putInt(String key, int value) {
		editor = preference.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putString(String key, String value) {
		editor = preference.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void putBoolean(String key, boolean value) {
		editor = preference.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static int getInt(String key, int defValue) {
		return preference.getInt(key, defValue);
	}

	/**
	 * Boxes the stored value, so callers receive a Boolean rather than a boolean.
	 */
	public static Boolean getBoolean(String key, boolean defValue) {
		return Boolean.valueOf(preference.getBoolean(key, defValue));
	}

	public static String getString(String key, String defValue) {
		return preference.getString(key, defValue);
	}
}

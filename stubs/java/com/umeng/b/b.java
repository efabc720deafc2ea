package com.umeng.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng update check's obfuscated agent com.umeng.b.b as the code imports it:
 * a(d) sets the callback, a(Context) checks, a(Context, e) shows the update dialog. The latest
 * published version is what setLatestVersion gave (none by default); the check answers on the main
 * Looper with 0 and that version when it is newer than the installed one, else 1.
 */
public class b {
	private static d listener;
	private static e latest;

	/** Check options the callers set before a check (a, b, c); the stand-in has none to set. */
	public static void a() {
	}

	public static void b() {
	}

	public static void c() {
	}

	public static void a(d callback) {
		listener = callback;
	}

	public static void setLatestVersion(int versionCode, String version, String updateLog) {
		latest = new e(versionCode, version, updateLog);
	}

	public static void a(Context context) {
		final d callback = listener;
		int installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			installed = 0;
		}
		final e found = latest != null && latest.versionCode > installed ? latest : null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (callback != null) {
				callback.a(found != null ? 0 : 1, found);
			}
		});
	}

	public static void a(Context context, e response) {
		new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version)
				.setMessage(response.updateLog).setPositiveButton("确定", null).show();
	}
}

/*
 * init, resumePush, stopPush and setDebugMode do nothing here and tags are ignored; the real SDK
 * connects to its push service.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for the JPush push SDK's JPushInterface (cn.jpush.android.api), which no registry serves.
 * It keeps the alias it was given (readable through getAlias); messages reach the app as broadcasts
 * with the actions below, which the manifest's PushReceiver filters on.
 */
public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	private static String alias;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void resumePush(Context context) {
	}

	public static void stopPush(Context context) {
	}

	public static void setAliasAndTags(Context context, String newAlias, Set<String> tags) {
		alias = newAlias;
	}

	public static String getAlias() {
		return alias;
	}
}

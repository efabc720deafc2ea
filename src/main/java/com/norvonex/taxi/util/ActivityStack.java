/*
 * Keeps a static list of registered activities so they can be finished together: addActivity and
 * removeActivity maintain the list, finishAll finishes each one, and exitApp does the same and
 * then kills the current process.
 */
package com.norvonex.taxi.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityStack {

	private static List activities = new ArrayList();

	public ActivityStack() {
	}

	public final static void exitApp() {
		for (Activity activity : (List<Activity>) activities) {
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAll() {
		for (Activity activity : (List<Activity>) activities) {
				activity.finish();
		}
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}
}

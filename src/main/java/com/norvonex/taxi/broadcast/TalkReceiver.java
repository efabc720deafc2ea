package com.norvonex.taxi.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvonex.taxi.R;
import com.norvonex.taxi.talk.TalkActivity;
import com.norvonex.taxi.util.AppLog;
import com.norvonex.taxi.util.PreferenceStore;

/**
 * Handles only the "android.intent.action.taxi.talk" action; any other action is ignored. It posts
 * a notification naming the sender, and tapping it opens TalkActivity for that user with isSend
 * false. Then it aborts the broadcast, so that in an ordered broadcast receivers of lower priority
 * do not get it.
 */
public class TalkReceiver extends BroadcastReceiver {
	NotificationManager notificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.debug("TalkReceiver", "非UI接收到消息啦！");
		if (intent.getAction().equals("android.intent.action.taxi.talk")) {
			String content = intent.getStringExtra("content");
			String user = intent.getStringExtra("user");

			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			CharSequence message = user + " 用户向您发来消息";

			long when = System.currentTimeMillis();
			Notification notification = new Notification(
					R.drawable.notification_icon, message, when);

			// A fixed id means each new message replaces the notification before it, rather than
			// adding another.
			int notificationRef = 1;
			Intent notificationIntent = new Intent(context, TalkActivity.class);

			Bundle bundle = new Bundle();
			bundle.putBoolean("isSend", false);
			bundle.putString("user", user);
			notificationIntent.putExtras(bundle);

			// With request code 0 and FLAG_UPDATE_CURRENT, the pending intent's extras are
			// overwritten by the latest sender; FLAG_ONE_SHOT lets it fire only once.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent,
					PendingIntent.FLAG_ONE_SHOT
							| PendingIntent.FLAG_UPDATE_CURRENT);
			// Sound is added only when the "voice" preference is false, which is also its default.
			if (!PreferenceStore.getBoolean("voice", false)) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			// Plain assignment drops any other flags; auto-cancel removes the notification once
			// tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(context, "叫车宝用户：" + user,
					content, contentIntent);
			notificationManager.notify(notificationRef, notification);

			this.abortBroadcast();
		}
	}
}

package com.norvonex.taxi.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.norvonex.taxi.services.LocService;
import com.norvonex.taxi.services.TalkService;
import com.norvonex.taxi.util.ActivityStack;

/**
 * Push is cleared and stopped first, then the services stopped, then the activities are closed and
 * the process ends (ActivityStack.exitApp kills it, so it comes last).
 */
final class LogoutListener implements DialogInterface.OnClickListener {
	final AppHelper owner;

	LogoutListener(AppHelper helper) {
		this.owner = helper;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		AppHelper.clearPushAlias(owner.context);

		JPushInterface.stopPush(owner.context.getApplicationContext());

		Intent intent = new Intent(owner.context, TalkService.class);

		owner.context.stopService(intent);

		Intent localIntent = new Intent(owner.context,
				LocService.class);
		owner.context.stopService(localIntent);

		ActivityManager manager = (ActivityManager) owner.context
				.getSystemService(Context.ACTIVITY_SERVICE);
		manager.restartPackage("com.norvonex.taxi");

		ActivityStack.exitApp();

		System.exit(0);
	}
}

/*
 * Dialog button handler that logs the user out: it clears the stored password, turns off auto
 * login, stops TalkService and LocService, and starts LoginActivity, all through the static
 * DialogUtils.context.
 */
package com.norvonex.taxi.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvonex.taxi.LoginActivity;
import com.norvonex.taxi.services.LocService;
import com.norvonex.taxi.services.TalkService;

final class LogoutListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
	LogoutListener(DialogUtils dialogutils) {
		dialogUtils = dialogutils;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Putting null acts as removing the key, so later getString calls for "password" return
		// their default.
		PreferenceStore.putString("password", null);
		PreferenceStore.putBoolean("autoLogin", false);
		Intent i = new Intent(DialogUtils.context, TalkService.class);
		DialogUtils.context.stopService(i);
		i = new Intent(DialogUtils.context, LocService.class);
		DialogUtils.context.stopService(i);
		i = new Intent(DialogUtils.context, LoginActivity.class);
		DialogUtils.context.startActivity(i);
	}
}

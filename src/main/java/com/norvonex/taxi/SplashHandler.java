/*
 * Routes splash-screen messages to SplashScreenActivity's static actions. Code 2 opens login, 3
 * starts locating, 9 marks initial data loaded and enters the main page, and 8 and 10 show network
 * and load errors. Other codes are ignored.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norvonex.taxi.util.PreferenceStore;

final class SplashHandler extends Handler {
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent intent = new Intent();
		switch (msg.what) {
		case 2:
			intent = new Intent(SplashScreenActivity.activity, LoginActivity.class);
			SplashScreenActivity.activity.startActivity(intent);
			break;
		case 3:
			SplashScreenActivity.startLocation();
			break;
		case 9:
			PreferenceStore.putBoolean("initData", true);
			SplashScreenActivity.enterMainPage();
			break;
		case 8:
			SplashScreenActivity.showNetworkError();
			break;
		case 10:
			SplashScreenActivity.showLoadError();
			break;
		}
	}
}

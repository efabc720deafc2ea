/*
 * Turns the code posted after a login attempt into a toast and, for some codes, a new screen, all
 * on the handler's thread. The mode set at construction decides whether the failure codes return
 * to the login screen. Success is the only path that starts TalkService and chooses the next
 * screen from the stored city. One Intent is built per message and gets a target class only in the
 * branch that starts an activity.
 */
package com.norvonex.taxi.search;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvonex.taxi.LoginActivity;
import com.norvonex.taxi.RecruitCarActivity;
import com.norvonex.taxi.services.TalkService;
import com.norvonex.taxi.recruit.SuZhouRecruitCarActivity;
import com.norvonex.taxi.util.PreferenceStore;

/**
 * Maps login result codes 0 to 4 to a toast and the next screen, and -1 (the request failed) to a toast; other
 * codes only reach super.
 */
public final class LoginResultHandler extends Handler {
	private Context context;
	/**
	 * Only the value 0 is tested, so any other mode keeps codes 2 to 4 from returning to the login
	 * screen.
	 */
	private int mode = 0;

	/**
	 * With mode 0, codes 2, 3 and 4 return to the login screen; code 0 always does.
	 */
	public LoginResultHandler(Context cxt, int mode) {
		this.context = cxt;
		this.mode = mode;
	}

	@Override
	public void handleMessage(Message msg) {

		// context must be an Activity, since no new-task flag is set.
		Intent intent = new Intent();
		switch (msg.what) {
		case 0:
			Toast.makeText(context, "用户名或密码错误", android.widget.Toast.LENGTH_SHORT).show();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			break;
		// Success starts TalkService, then opens the Suzhou activity only when the stored city
		// matches exactly.
		case 1:
			Intent intent_svr = new Intent(context,TalkService.class);
			context.startService(intent_svr);
			Toast.makeText(context, "登录成功", android.widget.Toast.LENGTH_SHORT).show();
			// The stored value defaults to an empty string, so a missing city never matches and
			// leads to RecruitCarActivity.
			if (PreferenceStore.getString("city", "").equals("苏州"))
				intent.setClass(context, SuZhouRecruitCarActivity.class);
			else {
				intent.setClass(context, RecruitCarActivity.class);
			}
			context.startActivity(intent);
			break;
		case 2:
			Toast.makeText(context, "您已被列入黑名单，登录失败", android.widget.Toast.LENGTH_SHORT).show();
			if (mode == 0) {
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
			break;
		case 3:
			Toast.makeText(context, "您的帐号已锁定，登录失败", android.widget.Toast.LENGTH_SHORT).show();
			if (mode == 0) {
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
			break;
		case 4:
			Toast.makeText(context, "用户名不存在", android.widget.Toast.LENGTH_SHORT).show();
			if (mode == 0) {
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
			break;
		case -1:
			// No activity is started, so the user stays on the current screen.
			Toast.makeText(context, "登录失败，请稍后再试！", android.widget.Toast.LENGTH_SHORT).show();
			break;
		}
		// Reached for every code, including codes that no case handles.
		super.handleMessage(msg);
	}
}

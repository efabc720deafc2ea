/*
 * Dispatches clicks on the more screen. Most items open their own activity, the check-update item
 * shows a toast and then runs the update check, logout calls DialogUtils.showCancelOrder, and the
 * avatar calls changeAvatar on the activity. Views with other ids do nothing.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvonex.taxi.offlinemap.OfflineMapActivity;
import com.norvonex.taxi.util.DialogUtils;
import com.umeng.b.b;

final class MoreClickListener implements View.OnClickListener {
	final MoreActivity activity;

	MoreClickListener(MoreActivity paramMoreActivity) {
		this.activity = paramMoreActivity;
	}

	@Override
	public final void onClick(View view) {
		// A fresh intent is made for each click, and only the cases that start an activity set its
		// class.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.more_main_item_name:
			intent.setClass(this.activity, PersonalInfoActivity.class);
			this.activity.startActivity(intent);
			break;
		case R.id.more_main_item_map:
			intent.setClass(this.activity, OfflineMapActivity.class);
			this.activity.startActivity(intent);
			break;
		case R.id.more_main_item_about:
			intent.setClass(this.activity, AboutActivity.class);
			this.activity.startActivity(intent);
			break;
		case R.id.more_main_item_setting:
			intent.setClass(this.activity, SettingActivity.class);
			this.activity.startActivity(intent);
			break;
		case R.id.more_main_item_checkupdate:
			Toast.makeText(MoreActivity.context, "正在检查更新，请稍候...", Toast.LENGTH_SHORT).show();
			b.b();
			b.a();
			b.c();
			// The activity's updateListener is passed in here, before the call that takes the
			// context.
			b.a(this.activity.updateListener);
			b.a(MoreActivity.context);
			break;
		case R.id.more_main_item_feedback:
			intent.setClass(this.activity, FeedbackActivity.class);
			this.activity.startActivity(intent);
			break;
		case R.id.btnLogout:
			// DialogUtils is built on this activity, so the dialog it shows is tied to this
			// screen.
			new DialogUtils(this.activity).showCancelOrder();
			break;
		case R.id.ivAvatar:
			this.activity.changeAvatar();
			break;
		}
	}
}

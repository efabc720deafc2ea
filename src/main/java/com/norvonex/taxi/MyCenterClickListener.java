/*
 * Routes clicks on the personal center menu to their screens: releases, recruit cars, favorites,
 * current carpool, current operation and the talk list. Each click builds one fresh intent, sets
 * only its target class and starts it from the activity, so no extras are passed. Clicks on views
 * with other ids do nothing.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.view.View;

import com.norvonex.taxi.talk.TalkListActivity;

final class MyCenterClickListener implements View.OnClickListener
{
	final MyCenterActivity activity;

	MyCenterClickListener(MyCenterActivity paramMyCenterActivity)
	{
		activity = paramMyCenterActivity;
	}

	public final void onClick(View paramView)
	{
		Intent localIntent = new Intent();
		switch (paramView.getId())
		{
			case R.id.more_main_item_myrelease:
				localIntent.setClass(activity, ReleaseTypeActivity.class);
				activity.startActivity(localIntent);
				break;
			case R.id.more_main_item_myrecruitcar:
				localIntent.setClass(activity, MyRecruitCarActivity.class);
				activity.startActivity(localIntent);
				break;
			case R.id.more_main_item_myfavorite:
				localIntent.setClass(activity, MyFavoriteActivity.class);
				activity.startActivity(localIntent);
				break;
			case R.id.more_main_item_currentcarpool:
				localIntent.setClass(activity, CurrentCarpoolActivity.class);
				activity.startActivity(localIntent);
				break;
			case R.id.more_main_item_current:
				localIntent.setClass(activity, CurrentOperationActivity.class);
				activity.startActivity(localIntent);
				break;
			case R.id.more_main_item_talk:
				// TalkListActivity comes from the talk package, unlike the other targets, which
				// sit in this one.
				localIntent.setClass(activity, TalkListActivity.class);
				activity.startActivity(localIntent);
				break;
		}
	}
}

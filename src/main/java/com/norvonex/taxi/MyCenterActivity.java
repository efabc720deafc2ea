/*
 * Builds the personal-center screen. onCreate inflates the layout and registers the activity with
 * ActivityStack. It attaches one shared click listener to six row layouts and one checked-change
 * listener to the upload checkbox. onResume ticks the checkbox when the service named in the
 * string is running. Every resume and pause is reported to MobclickAgent, and onDestroy removes
 * the activity from ActivityStack again.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.util.ActivityStack;
import com.norvonex.taxi.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class MyCenterActivity extends Activity {

	private TitleBar    titleBar;           //标题栏
	
	RelativeLayout      currentItem;        //当前叫车
	RelativeLayout      carpoolItem;        //当前拼车
	RelativeLayout      myReleaseItem;      //我的发布
	RelativeLayout      myRecruitCarItem;   //我应聘的
	RelativeLayout      myFavoriteItem;     //我的收藏
	RelativeLayout      talkItem;

	CheckBox            uploadCheckBox;
	
	/**
	 * Both listeners are built during construction with a reference to this activity, so they
	 * already exist when onCreate attaches them to the views.
	 */
	private View.OnClickListener clickListener = new MyCenterClickListener(this);
    CompoundButton.OnCheckedChangeListener checkedListener = new MyCenterCheckedListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycenter);
		
		// Paired with ActivityStack.removeActivity in onDestroy.
		ActivityStack.addActivity(this); 
	
		titleBar = (TitleBar)findViewById(R.id.title);
		titleBar.setTitle("个人中心");
		titleBar.backListener(this);
        
		currentItem = (RelativeLayout)findViewById(R.id.more_main_item_current);
		carpoolItem = (RelativeLayout)findViewById(R.id.more_main_item_currentcarpool);
		myReleaseItem = (RelativeLayout)findViewById(R.id.more_main_item_myrelease);
		myRecruitCarItem = (RelativeLayout)findViewById(R.id.more_main_item_myrecruitcar);
		myFavoriteItem = (RelativeLayout)findViewById(R.id.more_main_item_myfavorite);
		talkItem = (RelativeLayout)findViewById(R.id.more_main_item_talk);
        uploadCheckBox = (CheckBox)findViewById(R.id.chUpload);
		
		// The same listener instance serves all six rows, so it must tell them apart by the view
		// it receives.
		currentItem.setOnClickListener(clickListener);
		carpoolItem.setOnClickListener(clickListener);
		myReleaseItem.setOnClickListener(clickListener);
		myRecruitCarItem.setOnClickListener(clickListener);
		myFavoriteItem.setOnClickListener(clickListener);
		talkItem.setOnClickListener(clickListener);
        uploadCheckBox.setOnCheckedChangeListener(checkedListener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
        // Runs before super.onResume and can only set the box to checked; when the service is not
        // running, the box keeps whatever state it already had. The checked-change listener was
        // attached in onCreate, so this call reaches it when the box was unchecked.
        if (AppUtils.isServiceRunning(this, "com.norvonex.taxi.services.LocService")) {
            uploadCheckBox.setChecked(true);
        }
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

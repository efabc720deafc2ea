/*
 * Shows three inflated guide pages in a ViewPager with a row of dot indicators.
 * GuideViewPagerAdapter and GuideViewPageChangeListener receive this activity, which holds
 * pageViews and dots. Only the last page's start button gets a listener.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面：左右滑动的介绍页，最后一页的按钮结束引导
 */
public class GuideViewActivity extends Activity {
	Context context;
	View[] dots;
	List<View> pageViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		context = this;

		LayoutInflater inflater = getLayoutInflater();
		pageViews.add(inflater.inflate(R.layout.guide_page1, null));
		pageViews.add(inflater.inflate(R.layout.guide_page2, null));
		pageViews.add(inflater.inflate(R.layout.guide_page3, null));

		ViewGroup dotGroup = (ViewGroup) findViewById(R.id.llDots);
		// The dot count comes from the layout's children, not from pageViews, so adding a page
		// needs a matching dot in the layout.
		dots = new View[dotGroup.getChildCount()];
		for (int i = 0; i < dots.length; i++) {
			dots[i] = dotGroup.getChildAt(i);
		}

		ViewPager pager = (ViewPager) findViewById(R.id.vpGuide);
		pager.setAdapter(new GuideViewPagerAdapter(this));
		GuideViewPageChangeListener pageListener = new GuideViewPageChangeListener(this);
		pager.setOnPageChangeListener(pageListener);
		// Called by hand because setting the listener does not report the page already shown, so
		// page 0's dot state is set before any swipe.
		pageListener.onPageSelected(0);

		pageViews.get(pageViews.size() - 1).findViewById(R.id.btnStart)
				.setOnClickListener(new GuideViewClickListener(this));
	}
}

/*
 * Keeps the guide's page-indicator dots in step with the pager: the selected page's dot gets the
 * current drawable and every other dot the not-current one, while scroll events are ignored.
 */
package com.norvonex.taxi;

import android.support.v4.view.ViewPager;

final class GuideViewPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final GuideViewActivity activity;

	GuideViewPageChangeListener(GuideViewActivity paramGuideViewActivity) {
		this.activity = paramGuideViewActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2) {
	}

	@Override
	public final void onPageSelected(int paramInt) {
		// Runs once per dot, and paramInt must index into dots because that dot is re-marked on
		// each pass; with 3 dots and page 1 selected, dots 0 and 2 end not-current.
		for (int i = 0;; i++) {
			if (i >= this.activity.dots.length)
				return;
			this.activity.dots[paramInt]
					.setBackgroundResource(R.drawable.icon_scrollview_cur);
			if (paramInt != i)
				this.activity.dots[i]
						.setBackgroundResource(R.drawable.icon_scrollview_notcur);
		}
	}
}

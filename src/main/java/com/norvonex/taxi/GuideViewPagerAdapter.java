/*
 * Serves the guide activity's pageViews list to a ViewPager, using each view itself as its page
 * object: the view is added to the pager when its page is instantiated and removed when it is
 * destroyed. getCount follows the list size, so the list must hold every page before the pager
 * asks for them. No state is saved or restored, and the update hooks do nothing.
 */
package com.norvonex.taxi;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuideViewPagerAdapter extends PagerAdapter {
	final GuideViewActivity activity;

	GuideViewPagerAdapter(GuideViewActivity paramGuideViewActivity) {
		this.activity = paramGuideViewActivity;
	}

	@Override
	public final void destroyItem(View paramView, int paramInt,
			Object paramObject) {
		((ViewPager) paramView).removeView((View) this.activity.pageViews
				.get(paramInt));
	}

	@Override
	public final void finishUpdate(View paramView) {
	}

	@Override
	public final int getCount() {
		return this.activity.pageViews.size();
	}

	@Override
	public final int getItemPosition(Object paramObject) {
		return super.getItemPosition(paramObject);
	}

	@Override
	public final Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView((View) this.activity.pageViews
				.get(paramInt));
		// Returning the view as the page key is what lets isViewFromObject match pages by
		// identity.
		return this.activity.pageViews.get(paramInt);
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	@Override
	public final void restoreState(Parcelable paramParcelable,
			ClassLoader paramClassLoader) {
	}

	@Override
	public final Parcelable saveState() {
		// Null tells the pager there is no adapter state to keep.
		return null;
	}

	@Override
	public final void startUpdate(View paramView) {
	}
}

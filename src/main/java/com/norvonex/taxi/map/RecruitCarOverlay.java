/*
 * Marker overlay for RecruitCarActivity. Tapping a marker moves the activity's static arrow popup
 * to this overlay's location, sets its text to the title and detail on two lines, and shows it;
 * tapping elsewhere hides it. The activity's static mapView, popArrowView and textView are shared
 * with this class and must exist before a tap. Items come in through addItem, which repopulates so
 * size and createItem are re-read.
 */
package com.norvonex.taxi.map;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.RecruitCarActivity;

import java.util.ArrayList;

public final class RecruitCarOverlay extends ItemizedOverlay {

	private String title;
	private String detail;
	private ArrayList items;
	private GeoPoint location;
	private String label;

	public RecruitCarOverlay(Drawable drawable, GeoPoint location,String label,String title,String detail) {
		super(boundCenterBottom(drawable));
		this.items = new ArrayList();
		this.location=location;
		this.label=label;
		this.title=title;
		this.detail=detail;
	}

	public final void addItem(OverlayItem overlay) {
		this.items.add(overlay);
		populate();
	}

	@Override
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) this.items.get(i);
	}

	@Override
	public final void draw(Canvas canvas, MapView mapView,
			boolean shadow) {
		super.draw(canvas, mapView, shadow);
	}

	@Override
	protected final boolean onTap(int index) {
		setFocus((OverlayItem) items.get(index));
		RecruitCarActivity.mapView.updateViewLayout(RecruitCarActivity.popArrowView,
                new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    location, MapView.LayoutParams.BOTTOM_CENTER));
		// For example, title "Depot" and detail "Open" show as two lines, "Depot" then "Open".
		RecruitCarActivity.textView.setText(title+"\n"+detail);
		RecruitCarActivity.popArrowView.setVisibility(View.VISIBLE);
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint geoPoint, MapView view) {
		// Hide first; if a marker was hit, the base class's call to onTap(int) makes the popup
		// visible again.
		RecruitCarActivity.popArrowView.setVisibility(View.GONE);
		return super.onTap(geoPoint, view);
	}

	@Override
	public final int size() {
		return items.size();
	}
}

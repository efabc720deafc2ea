package com.baidu.mapapi;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's ItemizedOverlay (its renderer can't be had): keeps the items that populate()
 * reads through createItem, and turns a tap on the map that falls on an item's marker into onTap(index).
 */
public abstract class ItemizedOverlay extends Overlay {
	/**
	 * No marker is ever drawn here, since draw is left empty, while the Baidu SDK draws one per
	 * item; taps are still tested against the default marker's bounds.
	 */
	private final Drawable marker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	protected ItemizedOverlay(Drawable defaultMarker) {
		marker = defaultMarker;
	}

	/** The marker hangs above its point, centred. */
	protected static Drawable boundCenterBottom(Drawable drawable) {
		int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
		drawable.setBounds(-w / 2, -h, w - w / 2, 0);
		return drawable;
	}

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected abstract OverlayItem createItem(int index);

	public abstract int size();

	protected boolean onTap(int index) {
		return false;
	}

	/** Nothing is drawn, so the focused item looks like any other. */
	public void setFocus(OverlayItem item) {
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.toPixels(point);
		Rect b = marker.getBounds();
		for (int i = items.size() - 1; i >= 0; i--) {
			Point at = mapView.toPixels(items.get(i).getPoint());
			// edges included: the point itself lies on the marker's bottom edge
			if (tap.x - at.x >= b.left && tap.x - at.x <= b.right && tap.y - at.y >= b.top && tap.y - at.y <= b.bottom) {
				return onTap(i);
			}
		}
		return false;
	}
}

/*
 * Overlay of route points for the RoutePlanning screen. Its draw does nothing, so this overlay
 * paints no markers. When a tap reaches an item, it opens RoutePlanning's static popup at that
 * item's own point and shows the single label given at construction. A tap elsewhere hides the
 * popup.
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
import com.norvonex.taxi.RoutePlanning;

import java.util.ArrayList;
import java.util.List;

public final class RoutePlanningOverlay extends ItemizedOverlay {
	
	/**
	 * Public, so callers can change the list directly, but the map sees such changes only after
	 * the next populate.
	 */
	public List items;
	
	private String label;

	public RoutePlanningOverlay(Drawable drawable,String label) {
		super(boundCenterBottom(drawable));
		this.items = new ArrayList();
		this.label=label;
		// Populates once with the empty list, so the item state exists before any addItem.
		populate();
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
	}

	@Override
	protected final boolean onTap(int index) {
		setFocus((OverlayItem) items.get(index));
		// Uses the tapped item's own point, so the popup sits over whichever marker was hit.
		GeoPoint geoPoint=((OverlayItem) items.get(index)).getPoint();
		RoutePlanning.mapView.updateViewLayout(RoutePlanning.popupView,
                new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                		geoPoint, MapView.LayoutParams.BOTTOM_CENTER));
		RoutePlanning.popupView.setVisibility(View.VISIBLE);
		RoutePlanning.routeText.setText(label);
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint geoPoint, MapView view) {
		RoutePlanning.popupView.setVisibility(View.GONE);
		return super.onTap(geoPoint, view);
	}

	@Override
	public final int size() {
		return items.size();
	}

}

/*
 * Shows a supplied info view when a marker is tapped, as InfoWindowOverlay does. Here the popup
 * text is one fixed string given at construction rather than derived from the tapped marker. Every
 * marker opens the view at the single stored location with that string. A tap on the map outside a
 * marker hides the view, and the base onTap then decides whether a marker was hit.
 */
package com.norvonex.taxi.map;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;

public final class InfoWindowTextOverlay extends ItemizedOverlay {

	private ArrayList items;
	private GeoPoint location;
	private View infoView;
	private MapView mapView;
	/**
	 * Shown for every marker; nothing about the tapped item changes it.
	 */
	private String text;
	TextView titleView;
	
	public InfoWindowTextOverlay(Drawable drawable,MapView mapView, GeoPoint location,String text,View infoView,TextView titleView) {
		super(boundCenterBottom(drawable));
		this.items = new ArrayList();
		this.location=location;
		this.text=text;
		this.infoView=infoView;
		this.titleView=titleView;
		this.mapView=mapView;
		
	}

	public final void addItem(OverlayItem overlay) {
		this.items.add(overlay);
		// populate has the map re-read the list through size and createItem, so each add must be
		// followed by it.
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
		// Only the focus depends on the index; placement and text are the same for every marker.
		setFocus((OverlayItem) items.get(index));
		mapView.updateViewLayout(infoView,
                new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    this.location, MapView.LayoutParams.BOTTOM_CENTER));
		mapView.updateViewLayout(infoView,
                new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    this.location, MapView.LayoutParams.BOTTOM_CENTER));
		infoView.setVisibility(View.VISIBLE);
		titleView.setText(text);
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint geoPoint, MapView view) {
		// Hide first, so a tap that also lands on a marker ends with the view shown again by
		// onTap(int).
		infoView.setVisibility(View.GONE);
		return super.onTap(geoPoint, view);
	}
	
	@Override
	public final int size() {
		return items.size();
	}
}

/*
 * Marker overlay that shows a caller-supplied info view over a map. The map view, popup view and
 * title text are all passed in rather than read from an activity's static fields. Tapping a marker
 * anchors the info view at the overlay's fixed location, then writes the marker's title plus one
 * of two taxi-type labels chosen by its snippet. Tapping elsewhere hides the view. Items are added
 * with addItem, which repopulates so the map re-reads size and createItem.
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

public final class InfoWindowOverlay extends ItemizedOverlay {

	private ArrayList items;
	private GeoPoint location;
	private View infoView;
	private MapView mapView;
	/**
	 * Package-private, unlike the other fields, so code in the same package can reach the title
	 * text view.
	 */
	TextView titleView;
	
	public InfoWindowOverlay(Drawable drawable,MapView mapView, GeoPoint location,View infoView,TextView titleView) {
		super(boundCenterBottom(drawable));
		this.items = new ArrayList();
		this.location=location;
		this.infoView=infoView;
		this.titleView=titleView;
		this.mapView=mapView;
		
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
		// Delegates unchanged, so markers render exactly as the base class draws them.
		super.draw(canvas, mapView, shadow);
	}

	@Override
	protected final boolean onTap(int index) {
		OverlayItem item=(OverlayItem) items.get(index);
		setFocus(item);
		mapView.updateViewLayout(infoView,
                new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    location, MapView.LayoutParams.BOTTOM_CENTER));
		mapView.updateViewLayout(infoView,
                new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    location, MapView.LayoutParams.BOTTOM_CENTER));
		infoView.setVisibility(View.VISIBLE);
		String action=item.getSnippet();
		// Only a snippet of exactly "1" selects the first label; any other value, including the
		// empty string, selects the second.
		String text=action.equals("1")?"普通车出租车":"电调出租车";
		titleView.setText(item.getTitle()+"\n"+text);
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint geoPoint, MapView view) {
		// Hiding comes before super so that a hit marker can show the view again through
		// onTap(int).
		infoView.setVisibility(View.GONE);
		return super.onTap(geoPoint, view);
	}
	
	@Override
	public final int size() {
		return items.size();
	}
}

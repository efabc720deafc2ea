/*
 * Marker overlay for RentalCarActivity. On a marker tap it places the activity's static arrow
 * popup at this overlay's location, fills it with the title and detail, and binds the activity's
 * right button to call this overlay's phone number through RentalCarClickListener. Tapping
 * elsewhere hides the popup. Markers are added with addItem, which repopulates so the map re-reads
 * size and createItem.
 */
package com.norvonex.taxi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.RentalCarActivity;

import java.util.ArrayList;

public final class RentalCarOverlay extends ItemizedOverlay {

	private String title;
	private String detail;
	/**
	 * Package-private so that RentalCarClickListener can reach the context and phone.
	 */
	Context context;
	String phone;
	private ArrayList items;
	private GeoPoint location;

	public RentalCarOverlay(Drawable drawable,Context context, GeoPoint location,String title,String detail,String phone) {
		super(boundCenterBottom(drawable));
		this.items = new ArrayList();
		this.context=context;
		this.location=location;
		this.phone=phone;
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
	public final boolean onTap(int index) {
		
		setFocus((OverlayItem) items.get(index));
		RentalCarActivity.mapView.updateViewLayout(RentalCarActivity.popArrowView,
                new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    location, MapView.LayoutParams.BOTTOM_CENTER));
		RentalCarActivity.popArrowView.setVisibility(View.VISIBLE);
		RentalCarActivity.hintText.setText(title+"\n"+detail);
		
		// A new listener on each tap replaces the previous one, so the button always calls the
		// number of the overlay tapped last.
		RentalCarActivity.rightButton.setOnClickListener(new RentalCarClickListener(this));
		
		return true;
	}

	@Override
	public final boolean onTap(GeoPoint geoPoint, MapView view) {
		// Hide first; the base class then dispatches to onTap(int) for a hit marker, which shows
		// the popup again.
		RentalCarActivity.popArrowView.setVisibility(View.GONE);
		return super.onTap(geoPoint, view);
	}

	@Override
	public final int size() {
		return items.size();
	}


	
}

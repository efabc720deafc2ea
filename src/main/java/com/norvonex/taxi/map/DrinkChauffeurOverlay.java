/*
 * Map markers for a chauffeur-service location. Tapping a marker moves DrinkChauffeurActivity's
 * shared popup to this overlay's location, fills it with the title and phone, and records the
 * marker's snippet as the activity's current index. Markers go in through addItem, and the map
 * reads them back through size and createItem after each populate call. A tap on empty map hides
 * the popup. The activity's static mapView, popView and hintText must be set before any tap
 * arrives.
 */
package com.norvonex.taxi.map;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.DrinkChauffeurActivity;

import java.util.ArrayList;

public final class DrinkChauffeurOverlay extends ItemizedOverlay {

	private String title;
	private String phone;
	private ArrayList items;
	/**
	 * Popup anchor: every marker in this overlay opens the popup here, not at its own point.
	 */
	private GeoPoint location;
	public DrinkChauffeurOverlay(Drawable drawable, GeoPoint location, String title, String phone) {
		super(boundCenterBottom(drawable));
		this.items = new ArrayList();
		this.location=location;
		this.title=title;
		this.phone=phone;
	}

	public final void addItem(OverlayItem overlay) {
		this.items.add(overlay);
		// populate makes the map re-read every item through size and createItem, so it must follow
		// each add.
		populate();
	}

	@Override
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) this.items.get(i);
	}

	@Override
	protected final boolean onTap(int index) {
		setFocus((OverlayItem) items.get(index));
		DrinkChauffeurActivity.mapView.updateViewLayout(DrinkChauffeurActivity.popView,
                new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    this.location, MapView.LayoutParams.BOTTOM_CENTER));
		
		String action=((OverlayItem) items.get(index)).getSnippet();
		Log.d("ReturnCarOverlay", "action:"+action);
		// An empty snippet leaves currentIndex as it was, and non-numeric text throws
		// NumberFormatException. For example, snippet "3" sets currentIndex to 3.
		if(!action.equals(""))
			DrinkChauffeurActivity.currentIndex=Integer.parseInt(action);

		DrinkChauffeurActivity.hintText.setText(title+"\n电话："+phone);
		DrinkChauffeurActivity.popView.setVisibility(View.VISIBLE);
		return true;
	}
	@Override
	public final boolean onTap(GeoPoint geoPoint, MapView view) {
		// Hides the popup first; the base class then calls onTap(int) if a marker was hit, which
		// shows it again. A tap off the markers leaves it hidden.
		DrinkChauffeurActivity.popView.setVisibility(View.GONE);
		return super.onTap(geoPoint, view);
	}
	@Override
	public final int size() {
		return items.size();
	}

}

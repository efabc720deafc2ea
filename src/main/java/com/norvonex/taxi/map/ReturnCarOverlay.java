/*
 * Marker overlay for ReturnCarActivity. On a marker tap it anchors the activity's static arrow
 * view at this overlay's location and shows the title and detail. When the marker's snippet is
 * non-empty, it also parses the snippet as an integer and stores it as state on the application
 * object. A tap elsewhere on the map hides the arrow view. Markers are added with addItem, which
 * repopulates.
 */
package com.norvonex.taxi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.norvonex.taxi.ReturnCarActivity;
import com.norvonex.taxi.app.MyApplication;

import java.util.ArrayList;

public final class ReturnCarOverlay extends ItemizedOverlay {

	private String title;
	private String detail;
	private ArrayList items;
	private GeoPoint location;
	private Context context;

	public ReturnCarOverlay(Drawable drawable,Context context, GeoPoint location,String title,String detail) {
		super(boundCenterBottom(drawable));
		items = new ArrayList();
		this.context=context;
		this.location=location;
		this.title=title;
		this.detail=detail;
		
	}

	public final void addItem(OverlayItem overlay) {
		items.add(overlay);
		populate();
	}

	@Override
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	@Override
	protected final boolean onTap(int index) {
		
		// The context's application must be a MyApplication, or this cast throws
		// ClassCastException on every tap.
		MyApplication app=(MyApplication)context.getApplicationContext();
		
		setFocus((OverlayItem) items.get(index));
		ReturnCarActivity.mapView.updateViewLayout(ReturnCarActivity.arrowView,
                new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    location, MapView.LayoutParams.BOTTOM_CENTER));
		
		String action=((OverlayItem) items.get(index)).getSnippet();
		Log.d("ReturnCarOverlay", "action:"+action);
		
		// For example, snippet "2" calls app.setState(2). An empty snippet leaves the stored state
		// as it was, and non-numeric text throws NumberFormatException.
		if(!action.equals("")){
			int currentIndex=Integer.parseInt(action);
			app.setState(currentIndex);
		}
		ReturnCarActivity.messageText.setText(title+"\n"+detail);
		ReturnCarActivity.arrowView.setVisibility(View.VISIBLE);

		return true;
	}
	
	@Override
	public final boolean onTap(GeoPoint geoPoint, MapView view) {
		// Hide first, so that only a tap that hits a marker ends with the arrow view shown.
		ReturnCarActivity.arrowView.setVisibility(View.GONE);
		return super.onTap(geoPoint, view);
	}

	@Override
	public final int size() {
		return items.size();
	}

}

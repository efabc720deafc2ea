/*
 * Reacts to clicks on a POI result row. One listener is shared by the address area and the
 * go-there button, and the clicked view's id picks the action. Choosing the address either starts
 * ConfirmCarActivity with the shared GetTaxi updated, or shows a confirm dialog, depending on the
 * adapter's searchType. The go-there button starts RoutePlanning for the point.
 */
package com.norvonex.taxi.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.norvonex.taxi.AddressResult;
import com.norvonex.taxi.ConfirmCarActivity;
import com.norvonex.taxi.R;
import com.norvonex.taxi.RoutePlanning;
import com.norvonex.taxi.entity.GetTaxi;
import com.norvonex.taxi.entity.SelectedPoint;
import com.norvonex.taxi.util.DialogUtils;

final class PoiItemClickListener implements View.OnClickListener {

	final PoiResultAdapter adapter;
	private final String name;
	private final String address;
	private final GeoPoint point;
	
	PoiItemClickListener(PoiResultAdapter adapter, String name,
			String address, GeoPoint point) {
		super();
		this.adapter = adapter;
		this.name = name;
		this.address = address;
		this.point = point;
	}

	@Override
	public void onClick(View v) {
		
		
		// Built on every click, but stored only by the address action.
		SelectedPoint pt = new SelectedPoint();
		pt.setName(name);
		pt.setAddress(address);
		pt.setGeoPoint(point);
		
		switch (v.getId()) {
		/**
		 * 选择该地址
		 */
		case R.id.llAddress: {
			
			// searchType comes from PoiResultAdapter's constructor; only 0 and 1 are handled, and
			// any other value goes straight to storing the selected point.
			if(adapter.searchType == 0){
				
				Intent intent = new Intent(adapter.context,
						ConfirmCarActivity.class);
				intent.putExtra("address", name);

				// AddressResult.getTaxi is a shared static object, so the drop point and address
				// written here stay on it after the activity starts.
				GetTaxi getTaxi = AddressResult.getTaxi;
				// The destination, beside the pickup: E6 values are degrees times 10^6, so 39915000
				// / 1E6 gives "39.915".
				getTaxi.setDropLat(String.valueOf(point.getLatitudeE6() / 1E6));
				getTaxi.setDropLng(String.valueOf(point
						.getLongitudeE6() / 1E6));
				getTaxi.setAddress(name);

				Bundle bundle = new Bundle();
				bundle.putParcelable("com.norvonex.gettaxi",
						getTaxi);

				intent.putExtras(bundle);
				adapter.context.startActivity(intent);
			} else if(adapter.searchType == 1){
				
				GetTaxi getTaxi = AddressResult.getTaxi;
				
				DialogUtils md = new DialogUtils(adapter.context);
				// Here longitude is passed before latitude, both as decimal-degree strings.
				md.showConfirmAddress(getTaxi.getType(),getTaxi.getName(),getTaxi.getPhone(),String.valueOf(point
						.getLongitudeE6() / 1E6), String
						.valueOf(point.getLatitudeE6() / 1E6));
			}
			
			
			// Runs after either searchType branch, so the application holds the last address
			// chosen.
			adapter.application.setSelectedPoint(pt);
			break;
		}
		/**
		 * 到这里去
		 */
		case R.id.imgbtnGoto: {
			
			Intent intent = new Intent(adapter.context,
					RoutePlanning.class);
			intent.putExtra("name", name);
			// Raw E6 integers are sent here, unlike the divided strings used for the address
			// action.
			intent.putExtra("lat", point.getLatitudeE6());
			intent.putExtra("lng", point.getLongitudeE6());
			adapter.context.startActivity(intent);
			
			break;
		}
		}
		
	}
	


}

/*
 * Sends the place picked in the search list back to ReleaseCarpoolActivity by writing that class's
 * static edit-text and coordinate fields, then finishes the search activity.
 */
package com.norvonex.taxi.adapter;

import android.view.View;

import com.norvonex.taxi.ReleaseCarpoolActivity;
import com.norvonex.taxi.entity.PoiInfo;

final class PoiSearchClickListener implements View.OnClickListener {

	final PoiSearchAdapter adapter;
	private final int position;

	PoiSearchClickListener(PoiSearchAdapter adapter,
			int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		PoiInfo poi = (PoiInfo) adapter.items.get(position);

		// Only the two carpool tags are handled; with any other tag the click does nothing and the
		// screen stays open.
		if (adapter.targetTag.equals("ReleaseCarpool_start")) {

			// 起始地点
			ReleaseCarpoolActivity.startPointEdit.setText(poi.getName());

			// Converted from E6 to decimal degrees.
			ReleaseCarpoolActivity.startLat = String.valueOf(poi
					.getLatitudeE6() / 1E6);
			ReleaseCarpoolActivity.startLng = String.valueOf(poi
					.getLongitudeE6() / 1E6);

			adapter.activity.finish();
		}else if (adapter.targetTag.equals("ReleaseCarpool_end")){
			
			ReleaseCarpoolActivity.endPointEdit.setText(poi.getName());
			
			// As for the start point, a latitudeE6 of 31230000 becomes the string "31.23".
			ReleaseCarpoolActivity.endLat = String.valueOf(poi
					.getLatitudeE6() / 1E6);
			ReleaseCarpoolActivity.endLng = String.valueOf(poi
					.getLongitudeE6() / 1E6);
			
			adapter.activity.finish();
		}
	}

}

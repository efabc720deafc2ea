/*
 * Province tap handler. It takes the province at the tapped position in the activity's
 * provinceCities, stores its name as the selection, and switches to that province's city list.
 */
package com.norvonex.taxi.offlinemap;

import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.entity.OfflineCity;

final class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	 final DownloadActivity activity;

	DownloadItemClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		OfflineCity province = (OfflineCity) activity.provinceCities.get(position);
		activity.selectedProvince = province.getCityName();
		activity.showDownloadedList();
	}
}

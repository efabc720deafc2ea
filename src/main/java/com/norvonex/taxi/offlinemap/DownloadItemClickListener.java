package com.norvonex.taxi.offlinemap;

import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.entity.Evaluation;

final class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	 final DownloadActivity activity;

	DownloadItemClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
		// The position indexes provinceCities directly, because buildProvinceList adds one entry
		// per province name, in order.
		Evaluation vo = (Evaluation) activity.provinceCities.get(postion);
		activity.selectedProvince = vo.getComment();
		activity.showDownloadedList();
	}
}

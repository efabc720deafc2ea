/*
 * Opens DetailGongjusiyongActivity for the tapped row, passing the VehicleInfo at that position in
 * items as a Serializable under "model".
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.entity.VehicleInfo;

final class GongjusiyongItemClickListener implements
			AdapterView.OnItemClickListener {
		final GongjusiyongActivity activity;

		GongjusiyongItemClickListener(GongjusiyongActivity activity) {
			this.activity = activity;
		}

		public final void onItemClick(AdapterView parent, View view,
				int position, long id) {
			// The position indexes items directly, so it must follow the adapter's row order.
			VehicleInfo vehicle = activity.items.get(position);

			Bundle bundle = new Bundle();
			Intent intent = new Intent(activity,
					DetailGongjusiyongActivity.class);

			bundle.putSerializable("model", vehicle);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

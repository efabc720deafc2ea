/*
 * Opens DetailGongjusiyongActivity for the tapped vehicle in the private car list.
 */
package com.norvonex.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.entity.VehicleInfo;

final class PrivateCarItemClickListener implements AdapterView.OnItemClickListener{
	final PrivateCarPublicActivity activity;
	
	PrivateCarItemClickListener(PrivateCarPublicActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VehicleInfo vehicle = (VehicleInfo) this.activity.vehicles.get(position);
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this.activity, DetailGongjusiyongActivity.class);
		// The VehicleInfo travels whole as a Serializable extra under the key "model", which the
		// detail screen has to read with the same key.
		bundle.putSerializable("model", vehicle);
		intent.putExtras(bundle);
		this.activity.startActivity(intent);	
	}
}

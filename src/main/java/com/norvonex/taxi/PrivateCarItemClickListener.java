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
		// position indexes vehicles directly, so the list order must match the adapter's.
		VehicleInfo v = (VehicleInfo) this.activity.vehicles.get(position);
		Bundle b = new Bundle();
		Intent i = new Intent(this.activity, DetailGongjusiyongActivity.class);
		// The whole VehicleInfo is passed under "model", so it must stay Serializable.
		b.putSerializable("model", v);
		i.putExtras(b);
		this.activity.startActivity(i);	
	}
}

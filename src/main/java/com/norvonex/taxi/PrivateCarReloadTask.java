package com.norvonex.taxi;

import android.os.AsyncTask;
import android.view.View;

import com.norvonex.taxi.adapter.TripListAdapter;

import java.util.ArrayList;

// 重新加载数据
final class PrivateCarReloadTask extends AsyncTask<Object, Double, Void> {
	
	final PrivateCarPublicActivity activity;
	
	PrivateCarReloadTask(PrivateCarPublicActivity activity){
		this.activity=activity;
	}

	@Override
	protected final Void doInBackground(Object... params) {
		// A new list is filled in the background, so the one behind the list view's adapter stays
		// as it is; the new adapter is attached to the ListView only in onPostExecute.
		this.activity.vehicles = new ArrayList();
		// 下载Taxi数据
		this.activity.loadVehicles();
		// 展示数据
		this.activity.adapter = new TripListAdapter(this.activity, this.activity.vehicles);
		this.activity.adapter.notifyDataSetChanged();
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		this.activity.listView.setAdapter(this.activity.adapter);// 设置适配器

		this.activity.loadLayout.setVisibility(View.GONE);
		this.activity.listView.setVisibility(View.VISIBLE);

		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		// Resets to the first page on the UI thread before the background load starts.
		this.activity.page = 1;
		this.activity.loadLayout.setVisibility(View.VISIBLE);
		this.activity.listView.setVisibility(View.GONE);
		super.onPreExecute();
	}
}

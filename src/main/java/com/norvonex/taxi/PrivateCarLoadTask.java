/*
 * Performs the first load of the private car list. It shows the loading view, fetches vehicles in
 * the background, then builds the adapter, wires the footer and item clicks, and reveals the list.
 * Clearing firstLoad at the end is what lets spinner changes start reloads.
 */
package com.norvonex.taxi;

import android.os.AsyncTask;
import android.view.View;

import com.norvonex.taxi.adapter.TripListAdapter;

// 用来初始化加载数据
final class PrivateCarLoadTask extends AsyncTask<Object, Double, Void> {
	
	final PrivateCarPublicActivity activity;
	
	PrivateCarLoadTask(PrivateCarPublicActivity activity){
		this.activity=activity;
	}

	@Override
	protected final Void doInBackground(Object... params) {
		// 下载Taxi数据
		this.activity.loadVehicles();
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		// 展示数据
		this.activity.adapter = new TripListAdapter(this.activity, this.activity.vehicles);
		this.activity.adapter.notifyDataSetChanged();
		// The footer is added before setAdapter, since older ListView versions reject footers
		// added after an adapter is set.
		this.activity.listView.addFooterView(this.activity.footerView);
		this.activity.listView.setAdapter(this.activity.adapter);// 设置适配器
		this.activity.listView.setOnItemClickListener(this.activity.itemClickListener);

		this.activity.loadLayout.setVisibility(View.GONE);
		this.activity.listView.setVisibility(View.VISIBLE);

		// Any spinner selections fired before this point, such as during setup, are ignored by
		// PrivateCarSpinnerListener.
		this.activity.firstLoad = false;
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.loadLayout.setVisibility(View.VISIBLE);
		this.activity.listView.setVisibility(View.GONE);
		super.onPreExecute();
	}
}

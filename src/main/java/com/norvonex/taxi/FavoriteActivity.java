/*
 * Lists the user's saved favourite addresses. onCreate reads every row from
 * FavoriteDataBaseAdapter into a HashMap keyed by column name and closes the cursor and database.
 * It then hands the list to FavoriteAdapter and attaches a click listener built with this
 * activity.
 */
package com.norvonex.taxi;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvonex.taxi.adapter.FavoriteAdapter;
import com.norvonex.taxi.app.MyApplication;
import com.norvonex.taxi.common.TitleBar;
import com.norvonex.taxi.dao.FavoriteDataBaseAdapter;
import com.norvonex.taxi.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteActivity extends Activity {
	MyApplication app;
	// 常用地址数据库Adapter
	FavoriteDataBaseAdapter dbHelper = null;
	/**
	 * Holds the HashMap rows that back the adapter.
	 */
	ArrayList favorites = null;
	FavoriteAdapter adapter;
	private ListView listView;
	private TitleBar titleBar;

	private AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setTitle(getResources().getString(
				R.string.activity_title_favorite));
		titleBar.backListener(this);
		app = (MyApplication) getApplication();
		ActivityStack.addActivity(this);

		listView = (ListView) this.findViewById(R.id.lvfavorite);
		ArrayList dataList = new ArrayList();

		dbHelper = new FavoriteDataBaseAdapter(this);
		// The database is opened only for this read and closed again before the adapter is built,
		// so every row is copied into maps first.
		dbHelper.open();
		Cursor cursor = dbHelper.getAllFavorites();
		// The list view is made visible only when at least one favourite exists; with none, its
		// layout visibility stays as it was and the adapter gets an empty list.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					HashMap map = new HashMap();
					map.put("_id",
							cursor.getInt(cursor.getColumnIndex("_id")));
					map.put("name",
							cursor.getString(cursor.getColumnIndex("name")));
					map.put(
							"address",
							cursor.getString(cursor.getColumnIndex("address")));
					// Latitude and longitude are read as ints, not as decimal degrees.
					map.put("lat",
							cursor.getInt(cursor.getColumnIndex("lat")));
					map.put("lng",
							cursor.getInt(cursor.getColumnIndex("lng")));
					dataList.add(map);
				} while (cursor.moveToNext());
			}
			listView.setVisibility(View.VISIBLE);
		}
		// The cursor is closed even when it has no rows, not only after the loop.
		if (cursor != null)
			cursor.close();
		dbHelper.close();

		favorites = dataList;

		adapter = new FavoriteAdapter(this, favorites);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}

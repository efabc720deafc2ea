/*
 * Accesses saved places in tbFavorite over a writable DatabaseHelper connection that open creates
 * and close releases. Rows are read one at a time as Favorite objects, listed as a cursor, or
 * deleted by _id.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvonex.taxi.entity.Favorite;

/**
 * @Description: 常用地址Adpater
 */
public final class FavoriteDataBaseAdapter {
	private Context context = null;
	private SQLiteDatabase database =null;
	private DatabaseHelper helper = null;
	
	public FavoriteDataBaseAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取收藏点
	 */
	public Favorite getFavorite(int id) {
		// An unknown id returns an empty Favorite, not null. The lat and lng columns are read as
		// ints into latitude and longitude.
		Favorite favorite = new Favorite();
		String sql = "select * from tbFavorite where _id=" + id;
		Cursor cursor = database.rawQuery(sql, null);
		while(cursor.moveToNext()) {
			favorite.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			favorite.setName(cursor.getString(cursor.getColumnIndex("name")));
			favorite.setLatitude(cursor.getInt(cursor.getColumnIndex("lat")));
			favorite.setLongitude(cursor.getInt(cursor.getColumnIndex("lng")));	}
		return favorite;
	}
	
	public void open() {
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}
	
	/**
	 * 根据ID删除常用地址
	 */
	public boolean deleteFavorite(long id) {
		// Returns true only when at least one row was removed, so a missing id gives false.
		return database.delete("tbFavorite", "_id=" + id, null) > 0;
	}
	
	public void close() {
		helper.close();
		database.close();
	}
	
	/**
	 * 获取所有收藏点
	 */
	public Cursor getAllFavorites() {
		Cursor cursor = null;
		try{
			// Selects _id, lat, lng, name and address of every row with no ordering. Returns null
			// on failure, and the caller closes the cursor.
			cursor = database.query("tbFavorite", new String[]{"_id", "lat", "lng", "name", "address"}, null, null, null, null, null);  	
		}catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	
	
}

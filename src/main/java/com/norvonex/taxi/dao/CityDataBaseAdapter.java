/*
 * Wraps a DatabaseHelper connection for city lookups in tbCity. open builds the helper and a
 * writable database, the queries return cursors that the caller must close, and close releases
 * both. No query can work until open has run, because database is null before then.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * @Description: 城市Adpater
 *
 */
public final class CityDataBaseAdapter {
	private Context context = null;
	private SQLiteDatabase database = null;
	private DatabaseHelper helper = null;
	
	public CityDataBaseAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Matches city anywhere inside name, pinyin or pinyin_code. Each result is the name with every
	 * 市, 区 and 县 removed, followed by its _id, so 杭州市 comes back as 杭州. Any failure is logged and
	 * the method returns null.
	 */
	public Cursor queryCities(String city) {
		Cursor cursor = null;
		try {
			String sql = "select replace(replace(replace(name,'市',''),'区',''),'县',''),_id from tbcity " + 
			"where name like ? or pinyin like ? or pinyin_code like ?";
			
			cursor = database.rawQuery(sql, new String[]{"%" + city + "%", "%" + city + "%", "%" + city + "%"});
		}catch (Exception e) {
			Log.d("cityadapter",e.toString());
		}
		return cursor;
	}
	
	public void open(){
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}
	
	public Cursor queryCitiesByProvince(String province) {
		Cursor cursor = null;
		try{
			String sql = "select c.name from tbProvince as p left join tbCity as c on p._id=c.pid where p.name=?";
			cursor = database.rawQuery(sql, new String[]{String.valueOf(province)});
		}catch (Exception e) {
		}
		return cursor;
	}
	
	public void close() {
		helper.close();
		database.close();
	}
	
	

}

/*
 * Reads the top-level history cities from tbHistoryCity through a writable DatabaseHelper
 * connection that open must create before the query runs.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * @Description: 获取历史城市数据
 *
 */
public final class HistoryTopCityAdapter {
	private Context context = null;
	private SQLiteDatabase database = null;
	private DatabaseHelper helper = null;
	
	public HistoryTopCityAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 数据库初始化
	 */
	public void open(){
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}
	
	/**
	 * 获取历史城市
	 */
	public ArrayList getTopHistoryCities() {
		ArrayList topCities = new ArrayList();
		try {
			// Rows with cid 0 are the top-level entries, and 市, 区 and 县 are stripped from each
			// name. An exception during reading leaves the list empty or partly filled.
			String sql = "select replace(replace(replace(name,'市',''),'区',''),'县','') from tbHistoryCity where cid=0";
			Cursor cursor = database.rawQuery(sql, null);
			while(cursor.moveToNext()) {
				topCities.add(cursor.getString(0));
			}
			cursor.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return topCities;
	}
	
	

}

/*
 * Stores and reads visited places in tbHistoryCity. A row with cid 0 is a top-level city, and a
 * child row's cid equals the pid of the row it belongs under. open builds a writable connection,
 * logging instead of throwing if that fails. The list queries turn the first column of each row
 * into an entry and return whatever was collected when an exception occurs.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * @Description: 常用城市Adapter
 */
public final class HistoryCityDataBaseAdapter {
	private Context context;
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	
	public HistoryCityDataBaseAdapter(Context context) {
		this.context = null;
		this.database = null;
		this.helper = null;
		this.context = context;
	}
	
	/**
	 * 通过城市区查询城市下的区（县）
	 */
	public ArrayList queryDistricts(String keyword) {
		// The subquery takes the pid of a row whose name starts with keyword. SQLite uses the
		// first such row it finds, and when none matches no rows return. Each district name has 镇,
		// 街道 and 乡 removed.
		ArrayList districts = new ArrayList();
		try {
			String sql = "select replace(replace(replace(name,'镇',''),'街道',''),'乡','') from tbHistoryCity where cid= (select pid from tbHistoryCity where name like ?)";
			Cursor cursor = database.rawQuery(sql, new String[]{keyword + "%"});
			while(cursor.moveToNext()) {
				districts.add(cursor.getString(0));
			}
			cursor.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return districts;
	}
	
	public void open() {
		try{
			helper = new DatabaseHelper(context);
			database = helper.getWritableDatabase();
		}catch (Exception e) {
			Log.d("HistoryCityDataBaseAdapter",e.toString());
			e.printStackTrace();
		}
	}
	
	public void insertHistoryCity(int pid, String name, int cid) {
		// pid and cid go into the SQL text as numbers, and only the name is bound.
		String sql = "insert into tbHistoryCity(pid,name,cid) values (" + pid + ",?," + cid + ")";
		database.execSQL(sql, new Object[]{String.valueOf(name)});
	}
	
	public void close() {
		// Closes only the database; helper is not closed here.
		database.close();
	}
	
	/**
	 * 获取历史记录名称
	 */
	public ArrayList getTopHistoryCities() {
		ArrayList topCities = new ArrayList();
		try {
			// Top-level rows are those with cid 0, returned with 市, 区 and 县 removed, so 广州市
			// becomes 广州.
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
	
	/**
	 * 清空历史记录
	 */
	public void clearHistoryCities() {
		// Removes every row, top-level and child alike.
		database.execSQL("delete from tbHistoryCity");
	}
	
	

}

/*
 * Queries the province, city, county and town tables in taxi.db, opening the file directly by path
 * instead of through DatabaseHelper. openDatabase must run before any query, and close releases
 * the connection. Parent names are matched by prefix, so a short name such as 浙江 still matches
 * 浙江省. Each query returns a list of names, empty if the query fails.
 */
package com.norvonex.taxi.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * @Description: 地域Adapter
 */
public final class RegionDataBaseAdapter {
	private SQLiteDatabase database = null;
	
	/**
	 * 根据省市查询市区
	 * @param query 省或直辖市
	 */
	public ArrayList queryCitiesByProvince(String query) {
		ArrayList cities = new ArrayList();
		try{
			String sql = "";
			// The exact names 北京, 天津, 上海 and 重庆 are looked up in tbCity, and their counties are
			// returned with 区 and 县 removed. Any other name returns the cities of the matching
			// province with 市 removed. A null query throws inside the try and yields an empty
			// list.
			if(query.equals("北京") || query.equals("天津") || query.equals("上海") || query.equals("重庆")){
				// Because of the left join, a matched parent with no children still gives one row,
				// whose name is null.
				sql = "select replace(replace(c.name,'区',''),'县','') from tbCity left join tbCounty as c on tbCity._id=c.cid where tbCity.name like ?";
			}else{
				sql = "select replace(c.name,'市','') from tbProvince as p left join tbCity as c on p._id=c.pid where p.name like ?";
			}
			Cursor cursor = database.rawQuery(sql, new String[]{query + "%"});
			while(cursor.moveToNext()) {
				cities.add(cursor.getString(0));
			}
			cursor.close();	
		}catch (Exception e) {
			e.printStackTrace();
		}
		return cities;
	}
	
	/**
	 * 查询城市下的区县
	 * @param city 城市名（前缀匹配）
	 */
	public ArrayList queryCountiesByCity(String city) {
		return queryNames("select c.name from tbCity as p join tbCounty as c on p._id=c.cid where p.name like ?", city);
	}
	
	/**
	 * 查询区县下的乡镇
	 * @param county 区县名（前缀匹配）
	 */
	public ArrayList queryTownsByCounty(String county) {
		return queryNames("select t.name from tbCounty as c join tbTown as t on c._id=t.cid where c.name like ?", county);
	}
	
	/**
	 * Binds parent with a trailing %, so 杭州 also matches 杭州市. The first column of each row becomes
	 * one list entry.
	 */
	private ArrayList queryNames(String sql, String parent) {
		ArrayList names = new ArrayList();
		try {
			Cursor cursor = database.rawQuery(sql, new String[]{parent + "%"});
			while(cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
			cursor.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return names;
	}
	
	/**
	 * 打开数据库
	 */
	public void openDatabase() {
		// openOrCreateDatabase makes an empty file when none exists at the path. The queries then
		// fail on the missing tables and return empty lists.
		database = SQLiteDatabase.openOrCreateDatabase("/data/data/com.norvonex.taxi/databases/taxi.db", null);
	}
	
	
	public void close() {
		database.close();
	}
	
	/**
	 * 查询所有省
	 */
	public ArrayList getProvinces() {
		ArrayList provinces = new ArrayList();
		try {
			// Keeps only the second column, with 省 and 市 removed, so 浙江省 becomes 浙江.
			String sql = "select _id,replace(replace(name,'省',''),'市','') from tbProvince";
			Cursor cursor = database.rawQuery(sql, null);
			while(cursor.moveToNext()) {
				provinces.add(cursor.getString(1));
			}
			cursor.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return provinces;
	}

}

/*
 * Defines the local SQLite file taxi.db at schema version 6 through SQLiteOpenHelper. onCreate
 * builds empty tables for search keywords, favourites, colours, vehicle types, city and province
 * history, offline cities, companies, vehicle brands and chat messages. addTime and _date default
 * to the local time of insertion. tbCity, tbProvince, tbCounty and tbTown are neither created nor
 * dropped here, so queries on them depend on the file already holding those tables. Each adapter
 * in the package builds one of these helpers to get its connection.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @Description: 数据库文件创建工具类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper compares 6 with the version stored in the file. It calls onCreate for a new
	 * file and onUpgrade when the stored version is lower.
	 */
	public DatabaseHelper(Context context) {
		super(context, "taxi.db", null, 6);
	}
	
	/**
	 * 当数据库创建时调用 
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//搜索关键字
		db.execSQL("CREATE TABLE tbSearchKeywords (_id INTEGER PRIMARY KEY autoincrement,keyword varchar(60),sumNum INTERGER," +
				"addTime TIMESTAMP default (datetime('now', 'localtime')))");
		//收藏地点
		db.execSQL("CREATE TABLE tbFavorite (_id INTEGER PRIMARY KEY autoincrement,name TEXT,address TEXT,lat INTERGER,lng INTERGER)");
		//车辆颜色
		db.execSQL("CREATE TABLE tbColor (_id INTEGER PRIMARY KEY autoincrement,pid INTERGER,name TEXT)");
		//车辆类型
		db.execSQL("CREATE TABLE tbVehicleType (_id INTEGER PRIMARY KEY autoincrement,pid INTERGER,name TEXT)");
		//历史城市
		db.execSQL("CREATE TABLE tbHistoryCity(_id INTEGER PRIMARY KEY autoincrement,pid INTERGER,name varchar(30),cid INTERGER)");
		//历史省份
		db.execSQL("CREATE TABLE tbHistoryProvince(_id INTEGER PRIMARY KEY autoincrement,pid INTERGER,name varchar(30))");
		//离线地图城市
		db.execSQL("CREATE TABLE tbOfflineCity(_id INTEGER PRIMARY KEY autoincrement,name varchar(30),cityID INTERGER,size INTERGER,pid INTERGER)");
		//公司名
		db.execSQL("CREATE TABLE tbCompany(_id INTEGER PRIMARY KEY autoincrement,pid INTERGER,name TEXT)");
		//车辆品牌
		db.execSQL("CREATE TABLE tbVehicleBrand(_id INTEGER PRIMARY KEY autoincrement,id INTERGER,name varchar(50))");
		//聊天信息
		db.execSQL("CREATE TABLE tbTalk(_id INTEGER PRIMARY KEY autoincrement,userId INTEGER,_user varchar(30),msg TEXT,_time varchar(30)," +
				"msgType INTERGER,isComMeg INTERGER,is_red INTERGER,_date TIMESTAMP default (datetime('now', 'localtime')))");
	}
	
	/**
	 * Drops the same ten tables that onCreate makes, then recreates them empty. Any version change
	 * therefore discards favourites, history, keywords, companies, colours and chat records. IF
	 * EXISTS lets each drop succeed even when a table is absent.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      db.execSQL("DROP TABLE IF EXISTS tbSearchKeywords");
      db.execSQL("DROP TABLE IF EXISTS tbFavorite");
      db.execSQL("DROP TABLE IF EXISTS tbColor");
      db.execSQL("DROP TABLE IF EXISTS tbVehicleType");
      db.execSQL("DROP TABLE IF EXISTS tbHistoryCity");
      db.execSQL("DROP TABLE IF EXISTS tbHistoryProvince");
      db.execSQL("DROP TABLE IF EXISTS tbOfflineCity");
      db.execSQL("DROP TABLE IF EXISTS tbCompany");
      db.execSQL("DROP TABLE IF EXISTS tbVehicleBrand");
      db.execSQL("DROP TABLE IF EXISTS tbTalk");
      // Must run after every drop, since each CREATE TABLE in onCreate fails while a table of that
      // name still exists.
      onCreate(db);
    }
}

/*
 * Records search keywords and their usage counts in tbSearchKeywords over a writable
 * DatabaseHelper connection that open creates and close releases. saveKeyword either raises an
 * existing keyword's count or inserts it, and getKeywords reads the stored keywords back as a
 * string array.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvonex.taxi.entity.SearchRequest;

/**
 * @Description: 搜索关键字
 *
 */
public final class SearchKeywordDataBaseAdapter {
	private Context context = null;
	private SQLiteDatabase database =null;
	private DatabaseHelper helper = null;
	
	public SearchKeywordDataBaseAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 查询所有关键字
	 */
	private Cursor queryAllKeywords() {
		Cursor cursor = null;
		try{
			// Sorts by sumNum ascending, then newest addTime first among equal counts, and returns
			// at most 1000 rows from offset 0. Returns null if the query throws.
			cursor = database.rawQuery("select _id,keyword,sumNum from tbSearchKeywords order by sumNum,addTime desc limit 0,1000", null);
		}catch (Exception e) {
			Log.i("err", "select failed");
		}
		return cursor;
	}
	
	/**
	 * 数据库初始化
	 */
	public void open() {
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}
	
	/**
	 * 保存关键字
	 */
	public void saveKeyword(SearchRequest searchRequest) {
		// When the keyword already exists, every row with that keyword has sumNum raised by one.
		// Otherwise a new row starts at the request's sumNum, and addTime takes its column
		// default.
		String sql = "select * from tbSearchKeywords where keyword=?";
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(searchRequest.getKeyword())});
		if(cursor != null && cursor.getCount() > 0) {
			sql = "update tbSearchKeywords set sumNum=sumNum+1 where keyword=?";
			database.execSQL(sql, new Object[]{String.valueOf(searchRequest.getKeyword())});
		}else {
			// sumNum goes into the SQL text, and the keyword is bound.
			sql = "insert into tbSearchKeywords(keyword,sumNum) values (?," + searchRequest.getSumNum() + ")";
			database.execSQL(sql, new Object[]{String.valueOf(searchRequest.getKeyword())});
		}
	}
	
	/**
	 * 数据关闭
	 */
	public void close() {
		helper.close();
		database.close();
	}
	
	/**
	 * 获取关键字
	 */
	public String[] getKeywords() {
		Cursor cursor = queryAllKeywords();
		// The array is sized from the row count, so each row fills one slot in query order. If
		// reading fails partway, the remaining slots stay null.
		String[] keywords = new String[cursor.getCount()];
		int count = 0;
		if(cursor != null && cursor.moveToFirst()){
			try{
				do{
					keywords[count++] = cursor.getString(cursor.getColumnIndex("keyword"));
				}while (cursor.moveToNext());
			}catch (Exception e) {
				e.printStackTrace();	
			}
		}
		return keywords;
	}
	
	
	
}

/*
 * Reads and writes tbColor through a writable database that open obtains from DatabaseHelper and
 * close releases, so open must come first. Names map to a pid, rows can be inserted or cleared,
 * and hasAllColors treats nine or more stored rows as a complete set.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * @Description: 颜色Adapter
 */
public final class ColorDataBaseAdapter {
	private Context context = null;
	private SQLiteDatabase database = null;
	private DatabaseHelper helper = null;
	
	public ColorDataBaseAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns the pid of the last row read whose name equals colorName, or -1 when no row matches.
	 * When a name appears more than once, the final row wins.
	 */
	public int getColorPid(String colorName) {
		int pid = -1;
		String sql = "select _id,pid,name from tbColor where name=?";
		Cursor cursor = database.rawQuery(sql, new String[]{colorName});
		while(cursor.moveToNext()) {
			pid = cursor.getInt(cursor.getColumnIndex("pid"));
		}
		cursor.close();
		return pid;
	}
	
	public void open() {
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}
	
	public void insertColor(int pid, String name) {
		// The int pid is written into the SQL text, while the name is bound as a parameter.
		String sql = "insert into tbColor (pid,name) values (" + String.valueOf(pid) + ",?)";
		database.execSQL(sql, new Object[]{String.valueOf(name)});
	}
	
	public void close() {
		helper.close();
		database.close();
	}
	
	/**
	 * 获取所有颜色
	 */
	public Cursor getAllColors() {
		Cursor cursor = null;
		try{
			String sql = "select _id,pid,name from tbColor";
			// Returns null if the query throws; otherwise the caller owns the cursor and must
			// close it.
			cursor = database.rawQuery(sql, null);
		}catch (Exception e) {}
		
		return cursor;
	}
	
	/**
	 * 检查本地是否存储所有颜色
	 * @return 是否所有
	 */
	public boolean hasAllColors() {
		boolean isAll = false;
		try{
			String sql = "select _id,pid,name from tbColor";
			Cursor cursor = database.rawQuery(sql, null);
			// Nine rows or more count as all colours, so eight gives false. Any exception also
			// leaves the result false.
			if(cursor.getCount() >= 9) {
				isAll = true;
			}
			cursor.close();
		}catch (Exception e) {}
		
		return isAll;
	}
	
	/**
	 * 清空颜色表
	 */
	public void clearColors() {
		database.execSQL("delete from tbColor");
	}
	
	

}

/*
 * Keeps company rows in tbCompany through a writable database that open creates from
 * DatabaseHelper and close releases, and every other method needs open first. Names resolve to a
 * pid, inserts bind the name, and hasEnoughCompanies checks whether at least three rows are stored
 * locally.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class CompanyDataBaseAdapter {
	private Context context = null;
	private SQLiteDatabase database =null;
	private DatabaseHelper helper = null;
	
	public CompanyDataBaseAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Gives the pid of the last matching row read, or -1 when no row has that exact name.
	 */
	public int findCompanyPid(String companyName) {
		int pid = -1;
		String sql = "select _id,pid,name from tbCompany where name=?";
		Cursor cursor = database.rawQuery(sql, new String[]{companyName});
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
	
	public void insertCompany(int pid, String name) {
		// The pid is concatenated into the statement as a number, and only the name is bound.
		String sql = "insert into tbCompany (pid,name) values (" + pid + ",?)";
		database.execSQL(sql, new Object[]{String.valueOf(name)});
	}
	
	public void close() {
		helper.close();
		database.close();
	}
	
	/**
	 * 获取所有公司
	 */
	public Cursor getAllCompanies() {
		Cursor cursor = null;
		try{
			String sql = "select _id,pid,name from tbCompany";
			// Returns null when the query throws; otherwise the caller closes the returned cursor.
			cursor = database.rawQuery(sql, null);
		}catch (Exception e) {}
		
		return cursor;
	}
	
	/**
	 * 检查本地是否存储足够多的公司信息
	 * @return 是否足够
	 */
	public boolean hasEnoughCompanies() {
		boolean isAll = false;
		try{
			String sql = "select _id,pid,name from tbCompany";
			Cursor cursor = database.rawQuery(sql, null);
			Log.d("CompanyDataBaseAdapter", String.valueOf(cursor.getCount()));
			// Three or more rows count as enough, so two gives false. The count is logged first,
			// and any exception leaves the result false.
			if(cursor.getCount() >= 3) {
				isAll = true;
			}else {
				cursor.close();
			}
		}catch (Exception e) {}
		
		return isAll;
	}
	
	/**
	 * 清空公司表
	 */
	public void clearCompanies() {
		database.execSQL("delete from tbCompany");
	}
	
	
	
}

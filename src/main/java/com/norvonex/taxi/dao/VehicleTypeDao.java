/*
 * Reads and writes rows of the tbVehicleType table (_id, pid, name) through a database obtained
 * from DatabaseHelper. open() must run before any query, insert or delete, because it creates the
 * helper and assigns the writable database that every other method uses; close() releases both
 * afterward. clear() empties the table, insert() adds one row, and isComplete() reports whether at
 * least 18 rows are present.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 车型字典
 */
public final class VehicleTypeDao {

	private Context context = null;

	private DatabaseHelper dbHelper = null;

	/**
	 * Null until open() runs; every query method dereferences it directly.
	 */
	private SQLiteDatabase database = null;

	public VehicleTypeDao(Context context) {
		this.context = context;
	}

	/**
	 * Returns the pid of the row whose name matches, or -1 when none does; if several rows share
	 * the name, the loop keeps the pid of the last row read.
	 */
	public final int queryPidByName(String name) {
		int pid = -1;
		String sql = "select _id,pid,name from tbVehicleType where name=?";
		Cursor cursor = database.rawQuery(sql, new String[] { name });
		while (cursor.moveToNext()) {
			pid = cursor.getInt(cursor.getColumnIndex("pid"));
		}
		cursor.close();
		return pid;
	}

	public final void open() {
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public final void insert(int pid, String name) {
		String sql = "insert into tbVehicleType (pid,name) values (?,?)";
		database.execSQL(sql, new Object[] { pid, name });
	}

	/**
	 * Closes the helper first and then the database it handed out.
	 */
	public final void close() {
		dbHelper.close();
		database.close();
	}

	/**
	 * The cursor is returned open, so the caller owns it and must close it; if rawQuery throws,
	 * the exception is swallowed and null is returned.
	 */
	public final Cursor queryAll() {
		String sql = null;
		Cursor cursor = null;
		sql = "select _id,pid,name from tbVehicleType";
		try {
			cursor = database.rawQuery(sql, null);
		} catch (Exception e) {
		}
		return cursor;
	}

	public final ArrayList getNames() {
		ArrayList list = new ArrayList();
		String sql = null;
		try {
			sql = "select * from tbVehicleType";
			Cursor cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				// Reads column index 2 of the select * result by position, not by column name.
				list.add(cursor.getString(2));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public final boolean isComplete() {
		boolean isComplete = false;
		String sql = null;
		Cursor cursor = null;
		sql = "select _id,pid,name from tbVehicleType";
		try {
			cursor = database.rawQuery(sql, null);
			// A table with 18 or more rows counts as complete; fewer rows, or a failing query,
			// leaves the result false.
			if (cursor.getCount() >= 18) {
				isComplete = true;
			} else {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return isComplete;
	}

	public final void clear() {
		String sql = "delete from tbVehicleType";
		database.execSQL(sql);
	}
}

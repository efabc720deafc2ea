/*
 * Reads brand and model names from the tbVehicleBrand table. open must be called before either
 * query, and close after. Each query runs raw SQL through queryNames and collects column 0 in _id
 * order. Models are the rows whose id equals the _id of the brand row with the given name. An
 * unknown brand, or one without models, gives an empty list.
 */
package com.norvonex.taxi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 车辆品牌与型号（tbVehicleBrand，随 taxi.db 发布）：id=0 的行是品牌，型号行的 id 是其品牌的 _id
 */
public final class VehicleBrandDao {

	private Context context = null;

	private DatabaseHelper dbHelper = null;

	private SQLiteDatabase database = null;

	public VehicleBrandDao(Context context) {
		this.context = context;
	}

	public final void open() {
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public final void close() {
		dbHelper.close();
	}

	public final ArrayList<String> getBrands() {
		return queryNames("select name from tbVehicleBrand where id=0 order by _id", new String[0]);
	}

	public final ArrayList<String> getModels(String brand) {
		// If two brand rows share a name, SQLite's scalar subquery uses only the first row it
		// finds.
		return queryNames("select name from tbVehicleBrand where id=(select _id from tbVehicleBrand where id=0 and name=?) order by _id",
				new String[] { brand });
	}

	private ArrayList<String> queryNames(String sql, String[] args) {
		ArrayList<String> names = new ArrayList<String>();
		// Uses the database opened in open. Calling this before open fails on the null database.
		Cursor cursor = database.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		return names;
	}
}

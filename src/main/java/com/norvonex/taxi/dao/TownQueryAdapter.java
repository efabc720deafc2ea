/*
 * Runs one joined lookup of cities, their counties and their towns against taxi.db, opened
 * directly by path. open must succeed before the query, and close releases the connection.
 */
package com.norvonex.taxi.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * @Description: 乡镇Adapter
 */
public final class TownQueryAdapter {
	private SQLiteDatabase database = null;
	private String databasePath = "/data/data/com.norvonex.taxi/databases/taxi.db";
	
	/**
	 * 查询城市与区县下的乡镇（第二个字段为城市名，第三个字段为区县ID）
	 */
	public Cursor queryCityCountyTown(String keyword) {
		Cursor cursor = null;
		try {
			// Left joins keep a city with no counties, or a county with no towns, as a row with
			// nulls. The columns are city _id, city name, county _id, county name and town name.
			// Returns null on any failure, and the caller closes the cursor.
			String sql = "select tbCity._id,tbCity.name,tbCounty._id,tbCounty.name,tbTown.name from tbCity " +
					"left join tbCounty on tbCity._id=tbCounty.cid left join tbTown on tbCounty._id=tbTown.cid where tbCity.name like ?";
			cursor = database.rawQuery(sql, new String[]{keyword + "%"});			
		}catch (Exception e) {
		}
		return cursor;
	}
	
	public void open() {
		try {
			// A failure is printed and leaves database null.
			database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void close() {
		database.close();
	}
}

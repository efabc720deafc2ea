/*
 * Copies one city's counties and towns from TownQueryAdapter into the history store as a two-level
 * list, then records the city in PreferenceStore and posts 10 to the handler.
 */
package com.norvonex.taxi.search;

import android.database.Cursor;
import android.database.SQLException;

import com.norvonex.taxi.util.PreferenceStore;

final class HistoryTask implements Runnable {
	final HistoryManager owner;
	private final String city;

	HistoryTask(HistoryManager manager, String cityName) {
		this.owner = manager;
		city = cityName;
	}

	@Override
	public final void run() {		
		try {
			Cursor mCursor = owner.historyDb.queryCityCountyTown(city);
			int tmpcountyId = 0;
			int i = 0;
			// Rows of one county must be adjacent. Each change of county id adds a county row with
			// the next index i and parent 0, and every town gets parent i. For example, rows
			// (5,A), (5,B), (7,C) give county 1 with A and B under it, then county 2 with C under
			// it.
			while (mCursor.moveToNext()) {
				int countyId = mCursor.getInt(2);
				String townName = mCursor.getString(4);
				if (tmpcountyId != countyId) {
					i += 1;
					String countyName = mCursor.getString(3);
					owner.historyStore.insertHistoryCity(i, countyName,0);
					tmpcountyId = countyId;
				}
				owner.historyStore.insertHistoryCity(0, townName,i);
			}
			if (!mCursor.isClosed()) {
				mCursor.close();
				owner.historyDb.close();
				owner.historyStore.close();
			}
			
			PreferenceStore.putString("historycity", city);
			owner.handler.sendEmptyMessage(10);
		} catch (SQLException e) {
			PreferenceStore.putString("historycity", "");
			PreferenceStore.putString("historyprovince", "");
			owner.handler.sendEmptyMessage(10);
			owner.historyDb.close();
			owner.historyStore.close();
			e.printStackTrace();
		}
	}
}

/*
 * Backs a city auto-complete with database cursors. Each time the filter text changes,
 * runQueryOnBackgroundThread asks CityDataBaseAdapter.queryCities for a new cursor, and
 * CursorAdapter binds its rows into one-line drop-down text views. All reads use one cursor
 * column, and the database opened in the constructor stays open until close() is called.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.norvonex.taxi.dao.CityDataBaseAdapter;

// 使用Cursor作为数据源
public final class CityAdapter extends CursorAdapter {
	/**
	 * Opened in the constructor and kept open for every filter query, until close().
	 */
	private CityDataBaseAdapter cityDb = null;
	/**
	 * Every read takes the cursor's first column, so the text to display must be the first column
	 * queryCities returns.
	 */
	private int columnIndex = 0;

	public CityAdapter(Context context, Cursor c) {

		super(context, c);

		this.cityDb = new CityDataBaseAdapter(context);
		this.cityDb.open();
	}

	/**
	 * Closes the city database; the screen that made the adapter calls it when it closes.
	 */
	public void close() {

		this.cityDb.close();
	}

	/**
	 * 此方法用于为视图准备数据。
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		((TextView) view).setText(cursor.getString(this.columnIndex));
		Log.d("CityAdapter", "bindView");
	}

	/**
	 * 此方法用于将光标的转换成字符串
	 */
	@Override
	public CharSequence convertToString(Cursor cursor) {

		Log.d("CityAdapter", "convertToString");
		// This string is what CursorAdapter's filter reports for a chosen row, so it reads the
		// same column as the drop-down text.
		return cursor.getString(this.columnIndex);
	}

	/**
	 * 此方法用于创建新的视图
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		Log.d("CityAdapter", "newView");

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		TextView textView = (TextView) layoutInflater.inflate(
				android.R.layout.simple_dropdown_item_1line, parent, false);

		textView.setText(cursor.getString(this.columnIndex));

		return textView;
	}

	/**
	 * 此方法在后台查询
	 */
	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {

		String filter = "";

		Log.d("CityAdapter", "runQueryOnBackgroundThread");

		// A null constraint yields a null cursor, which leaves the list with no rows; any non-null
		// text, even empty, goes to the query.
		if (constraint != null) {

			filter = constraint.toString();
			return this.cityDb.queryCities(filter);
		}

		return null;
	}

}

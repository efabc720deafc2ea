/*
 * Shows cities from a database cursor as offline-map rows and lets the list be filtered by text.
 * For each row, createCityInfo takes the city name from column 0 and asks the MKOfflineMap for
 * that city's id, package size and download status. newView inflates and fills a row, and
 * bindView, which CursorAdapter calls after it, fills the row again and sets the listener that
 * broadcasts a download request. Filtering calls runQueryOnBackgroundThread against the city
 * database opened in the constructor, while convertToString records id-to-name pairs in cityIdMap.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.MKOLSearchRecord;
import com.baidu.mapapi.MKOLUpdateElement;
import com.baidu.mapapi.MKOfflineMap;
import com.norvonex.taxi.R;
import com.norvonex.taxi.dao.CityDataBaseAdapter;
import com.norvonex.taxi.entity.OfflineCity;
import com.norvonex.taxi.map.StatusText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * class desc: 游标适配器
 * 
 */
public final class OfflineCityCursorAdapter extends CursorAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Index of the city-name column; the city id is read from the next column, nameColumn + 1.
	 */
	private int nameColumn;
	
	private CityDataBaseAdapter cityDb = null;
	/**
	 * Maps integer city id to city name, filled by convertToString and emptied at the start of
	 * each filter query.
	 */
	private HashMap cityIdMap = new HashMap();
	
	/**
	 * Offline map service used on every row to look a city up by name and to read its update info.
	 */
	MKOfflineMap offlineMap = null;

    public OfflineCityCursorAdapter(Context context, MKOfflineMap offlineMap, Cursor c){
    	super(context, c);
    	
    	this.offlineMap = offlineMap;

    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		nameColumn = 0;
		
		cityDb = new CityDataBaseAdapter(context);
		// Opened here so filter queries can run as soon as the adapter exists.
		cityDb.open();
    }

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
	    // This log line builds a second OfflineCity, so each bind runs the offline-map search
	    // twice.
	    Log.d("OfflineCityAdapter", "setView:" + this.createCityInfo(cursor.getString(nameColumn)).getCityName());
		
		OfflineCity cityInfo = this.createCityInfo(cursor.getString(nameColumn));
		// A new holder is built on every bind and replaces the tag set in newView.
		OfflineCityViewHolder holder = new OfflineCityViewHolder(this);
		holder.nameView = (TextView) view.findViewById(R.id.tvName);
		holder.statusView = (TextView) view.findViewById(R.id.tvStatus);
		holder.sizeView = (TextView) view.findViewById(R.id.tvSize);
		holder.downloadButton = (ImageButton) view.findViewById(R.id.btnDownload);
		view.setTag(holder);
		
		String cityName = cityInfo.getCityName();
		holder.nameView.setText(cityName);
		int cityId = cityInfo.getCityId();
		// Size divided by 1E06 and shown with one decimal, e.g. 12345678 gives "12.3M".
		holder.sizeView.setText(String.format("%.1fM", cityInfo.getSize() / 1E06));
		// Statuses 1 to 4 show the bracketed status text and disable the download button, with 1
		// in blue and 3 in red; any other value enables the button and hides the status line.
		switch(cityInfo.getStatus()){
		case 1:
			holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
			holder.statusView.setTextColor(Color.BLUE);
			holder.downloadButton.setEnabled(false);
			holder.statusView.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
			holder.downloadButton.setEnabled(false);
			holder.statusView.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
			holder.statusView.setTextColor(Color.RED);
			holder.downloadButton.setEnabled(false);
			holder.statusView.setVisibility(View.VISIBLE);
			break;
		case 4:
			holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
			holder.downloadButton.setEnabled(false);
			holder.statusView.setVisibility(View.VISIBLE);
			break;
		default:
			holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
			holder.downloadButton.setEnabled(true); //下载状态
			holder.statusView.setVisibility(View.GONE);
			break;
		}

		// The button gets a new listener on each bind, so a recycled row sends the id of the city
		// it now shows.
		holder.downloadButton.setOnClickListener(new BindDownloadClickListener(this, cityId, context));
		Log.d("OfflineCityAdapter", "bindView");
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		// Called when a filtered row is turned into text. Column 1 must hold an integer string, or
		// parseInt throws NumberFormatException.
		Log.d("OfflineCityAdapter", cursor.getString(nameColumn) + "_" + cursor.getString(nameColumn+1));
		int keyId = Integer.parseInt(cursor.getString(nameColumn+1));
		String keyCity = String.valueOf(cursor.getString(nameColumn));
		// A repeated id overwrites the name stored before it.
		cityIdMap.put(keyId, keyCity);
		// Only the city name is returned, without the id.
		return cursor.getString(nameColumn);
	}
	

	/**
	 * 创建城市更新信息
	 */
	private OfflineCity createCityInfo(String cityName){
		// A null result skips every lookup below, so the row shows only the name.
		ArrayList searchRecords = offlineMap.searchCity(cityName);
		OfflineCity info = new OfflineCity();
		info.setCityName(cityName); //城市名
		// With no match, only the name is set. Id, size and status keep the OfflineCity defaults.
		if(searchRecords != null){ //从searchRecords中抽取数据存入evaluation对象中
			// Only the first record is used, so when several cities match the name, id and size
			// come from the first.
			MKOLSearchRecord record = (MKOLSearchRecord)searchRecords.get(0);
			info.setCityId(record.cityID); //城市ID
			info.setSize(record.size); //城市包大小
			
			//获取已下载的MKOLUpdateElement
			MKOLUpdateElement updateInfo = offlineMap.getUpdateInfo(record.cityID);
			// A null update element leaves the status at its default value.
			if(updateInfo != null){ //下载状态
				info.setStatus(updateInfo.status);
			}
		}

		return info;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		OfflineCity cityInfo = this.createCityInfo(cursor.getString(nameColumn));
		
		OfflineCityViewHolder holder = new OfflineCityViewHolder(this);
		// The holder is tagged here, but bindView builds and tags a new one for the same row.
		View view = inflater.inflate(R.layout.li_offlinemap_city, null);
		holder.nameView = (TextView) view.findViewById(R.id.tvName);
		holder.statusView = (TextView) view.findViewById(R.id.tvStatus);
		holder.sizeView = (TextView) view.findViewById(R.id.tvSize);
		holder.downloadButton = (ImageButton) view.findViewById(R.id.btnDownload);
		view.setTag(holder);
		
		String cityName = cityInfo.getCityName();
		holder.nameView.setText(cityName);
		int cityId = cityInfo.getCityId();
		
		Log.d("OfflineCityAdapter", "cityName:" + cityName + ",status:" + cityInfo.getStatus());
		holder.sizeView.setText(String.format("%.1fM", cityInfo.getSize() / 1E06));
		switch(cityInfo.getStatus()){
		case 1:
			holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
			holder.statusView.setTextColor(Color.BLUE);
			holder.downloadButton.setEnabled(false);
			holder.statusView.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
			holder.downloadButton.setEnabled(false);
			holder.statusView.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
			holder.statusView.setTextColor(Color.RED);
			holder.downloadButton.setEnabled(false);
			holder.statusView.setVisibility(View.VISIBLE);
			break;
		case 4:
			holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
			holder.downloadButton.setEnabled(false);
			holder.statusView.setVisibility(View.VISIBLE);
			break;
		default:
			holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
			holder.downloadButton.setEnabled(true); //下载状态
			holder.statusView.setVisibility(View.GONE);
			break;
		}

		// bindView replaces this listener for the same row right after newView returns.
		holder.downloadButton.setOnClickListener(new NewViewDownloadClickListener(this, cityId, context));
		
		return view;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		Log.d("OfflineCityAdapter", "runQueryOnBackgroundThread");
		// Cleared before each query so the map holds only pairs converted from the latest result.
		if(cityIdMap != null)
			cityIdMap.clear();
		// A null constraint returns no cursor, which leaves the filtered list empty; any other
		// text goes to queryCities.
		if(constraint != null)
			return cityDb.queryCities(constraint.toString());
		return null;
	}

}

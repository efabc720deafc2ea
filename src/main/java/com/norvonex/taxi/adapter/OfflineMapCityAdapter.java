/*
 * Shows a prepared list of OfflineCity entries as offline-map rows; id, size and status are read
 * from each entry as it stands. getView reuses recycled rows through a holder kept in the view
 * tag, fills name, size, status text and button state, then attaches a listener that broadcasts a
 * download request for the row's city id.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.MKOfflineMap;
import com.norvonex.taxi.R;
import com.norvonex.taxi.entity.OfflineCity;
import com.norvonex.taxi.map.StatusText;

import java.util.List;

/**
 * Lists offline-map cities from a prepared list of OfflineCity entries. cities must not be null,
 * since getCount reads it directly.
 */
public final  class OfflineMapCityAdapter extends BaseAdapter {
	
	Context context;
	private LayoutInflater inflater;
	private List cities;
	
	MKOfflineMap offlineMap = null;
	
	public OfflineMapCityAdapter(Context context, List cities, MKOfflineMap offlineMap){
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cities = cities;//市
		this.offlineMap = offlineMap;
	}
	
	public int getCount() {
		return cities.size();
	}

	public Object getItem(int position) {
		return cities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		OfflineMapCityViewHolder holder; //android UI解析xml效率问题
		
		Log.d("OfflineMapCityAdapter", "position:" + position);
		
		// Every entry must be an OfflineCity; the cast fails otherwise.
		OfflineCity cityInfo = (OfflineCity)cities.get(position);
		if (view == null) {
			holder = new OfflineMapCityViewHolder(this);
			view = inflater.inflate(R.layout.li_offlinemap_city, null);
			holder.nameView = (TextView) view.findViewById(R.id.tvName);
			holder.statusView = (TextView) view.findViewById(R.id.tvStatus);
			holder.sizeView = (TextView) view.findViewById(R.id.tvSize);
			holder.downloadButton = (ImageButton) view.findViewById(R.id.btnDownload);
			view.setTag(holder);
	    } else {
	    	holder = (OfflineMapCityViewHolder) view.getTag();
	    }
		
		String cityName = cityInfo.getCityName();
		holder.nameView.setText(cityName);
		int cityId = cityInfo.getCityId();
		Log.d("OfflineMapCityAdapter", "cityName:" + cityName + ",status:" + cityInfo.getStatus());
		// Size divided by 1E06 with one decimal, e.g. 5300000 gives "5.3M".
		holder.sizeView.setText(String.format("%.1fM", cityInfo.getSize() / 1E06));
		// Statuses 1 to 4 disable the button and show the bracketed status, 1 in blue and 3 in
		// red; any other status enables the button and hides the status line.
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
		// The status text is still set for this case, though the view is hidden.
		default:
			holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
			holder.downloadButton.setEnabled(true); //下载状态
			holder.statusView.setVisibility(View.GONE);
			break;
		}

		// A new listener on each call keeps a recycled row's button tied to the city it shows now;
		// the listener sends through this adapter's context.
		holder.downloadButton.setOnClickListener(new OfflineMapCityClickListener(this, cityId));
		
		return view;
	}

}

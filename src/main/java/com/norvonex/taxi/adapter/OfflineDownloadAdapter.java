/*
 * Lists the cities in the download list. Each OfflineCity becomes a row with its name, its size in
 * whole MB, and either a progress percentage or a status text. Rows are inflated once and their
 * views kept in a DownloadCityViewHolder stored as the tag, so recycled rows are refilled without
 * lookups.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.entity.OfflineCity;
import com.norvonex.taxi.map.StatusText;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class OfflineDownloadAdapter extends BaseAdapter{

	LayoutInflater inflater;
	Context context;
	ArrayList items;
	/**
	 * Items are OfflineCity entries. A null list shows as empty.
	 */
	public OfflineDownloadAdapter(Context context, ArrayList items){
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return items == null? 0: items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		DownloadCityViewHolder holder; //android UI解析xml效率问题
		
		// Every element must be an OfflineCity; the cast fails otherwise.
		OfflineCity item = (OfflineCity)this.items.get(position);
		if (view == null) {
			view = inflater.inflate(R.layout.li_offlinemap_download_city, null);
			holder = new DownloadCityViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.tvName);
			holder.sizeView = (TextView) view.findViewById(R.id.tvSize);
			holder.stateView = (TextView) view.findViewById(R.id.tvStute);
			view.setTag(holder);
	    } else {
	    	holder = (DownloadCityViewHolder) view.getTag();
	    }
		
		// Pattern "#0" rounds to a whole number, e.g. 12345678 / 1E06 = 12.35 gives "12 MB".
		DecimalFormat df = new DecimalFormat("#0");
		holder.sizeView.setText(df.format(item.getSize() / 1E06) + " MB");
		holder.nameView.setText(item.getCityName());
		// Status 1 shows the ratio as a percentage, e.g. ratio 45 gives "45%"; every other status
		// shows its text from StatusText.
		if(item.getStatus()==1)
			holder.stateView.setText(String.valueOf(item.getRatio())+"%");
		else
			holder.stateView.setText(StatusText.getStatusText(item.getStatus()));
		return view;
	}

}

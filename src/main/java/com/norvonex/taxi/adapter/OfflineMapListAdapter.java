/*
 * Shows a mixed offline-map list with two kinds of row: city rows with size, status and a download
 * button, and province or group rows with only a name and a disabled button. getItemViewType picks
 * the kind from the entry's size, so the list recycles each kind only into rows of the same
 * layout. getView inflates and caches views per kind, then fills city rows and attaches a listener
 * that broadcasts a province-type download request with the entry's id.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.entity.OfflineCity;
import com.norvonex.taxi.map.StatusText;

import java.util.List;

/**
 * Mixed list of OfflineCity entries. Entries with a positive size are city rows; all others are
 * province or group rows.
 */
public final class OfflineMapListAdapter extends BaseAdapter{

	Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list of OfflineCity entries; it must not be null, because getCount reads it directly.
	 */
	private List items;

	public OfflineMapListAdapter(Context context, List items){
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;//列表内容
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount(){
		// Must equal the number of distinct values getItemViewType returns (0 and 1), so that each
		// kind is recycled only into a view with its own layout.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position){
		OfflineCity cityInfo = (OfflineCity)items.get(position);
		// e.g. size 2048000 gives type 0 (city row), and size 0 gives type 1.
		if(cityInfo.getSize()>0) //视图类型0-城市 1-省等
			return 0;
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		OfflineMapListViewHolder holder; //android UI解析xml效率问题
		
		OfflineCity cityInfo = (OfflineCity)items.get(position);
		// The type picks both the layout of a new row and which fields are filled below; since the
		// list recycles within a type, a tagged holder always matches its layout.
		int type = getItemViewType(position);
		if (view == null) {
			holder = new OfflineMapListViewHolder(this);
			switch(type){ //{城市-0  省等}
			case 0:
				view = inflater.inflate(R.layout.li_offlinemap_city, null);
				holder.nameView = (TextView) view.findViewById(R.id.tvName);
				holder.statusView = (TextView) view.findViewById(R.id.tvStatus);
				holder.sizeView = (TextView) view.findViewById(R.id.tvSize);
				holder.downloadButton = (ImageButton) view.findViewById(R.id.btnDownload);
				break;
			case 1:
				view = inflater.inflate(R.layout.li_offline_province01, null);
				holder = new OfflineMapListViewHolder(this);
				holder.nameView = (TextView) view.findViewById(R.id.tvName);
				holder.downloadButton = (ImageButton) view.findViewById(R.id.imgbtnGoto);
				// Province rows get their button disabled once here and never receive a listener.
				holder.downloadButton.setEnabled(false);
				break;
			}
			view.setTag(holder);
	    } else {
	    	holder = (OfflineMapListViewHolder) view.getTag();
	    }
		
		String cityName = cityInfo.getCityName();
		holder.nameView.setText(cityName);
		int cityId = cityInfo.getCityId();
		
		switch(type){
		case 0:
			// e.g. size 2048000 gives "2.0M".
			holder.sizeView.setText(String.format("%.1fM", cityInfo.getSize() / 1E06));
			// Here the button stays enabled for every status. Only the status text changes; a
			// recycled row hidden for an unknown status is shown again.
			holder.statusView.setVisibility(View.VISIBLE);
			// The status view is made visible above and hidden only by the default case, so a
			// recycled row hidden earlier shows again for statuses 1 to 4.
			switch(cityInfo.getStatus()){
			case 1:
				holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
				holder.statusView.setTextColor(Color.BLUE);
				break;
			case 2:
				holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
				break;
			case 3:
				holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
				holder.statusView.setTextColor(Color.RED);
				break;
			case 4:
				holder.statusView.setText("(" + StatusText.getStatusText(cityInfo.getStatus()) + ")");
				break;
			default:
				holder.statusView.setVisibility(View.GONE);
				break;
			}
			// City rows here attach ProvinceDownloadClickListener, which sends type "province"
			// with the entry's id.
			holder.downloadButton.setOnClickListener(new ProvinceDownloadClickListener(this, cityId));
			break;
		// Province rows need only their name, which is already set above.
		case 1:
			break;
		}
		
		return view;
	}

}

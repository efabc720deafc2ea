/*
 * Lists place-search results held as PoiInfo objects, showing each one's name, address and marker
 * in a cached row. Every row gets a PoiSearchClickListener with its position. That listener reads
 * the items list, targetTag and activity from this adapter to send the choice back and close the
 * search screen.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.SearchActivity;
import com.norvonex.taxi.entity.PoiInfo;

import java.util.List;

public final class PoiSearchAdapter extends BaseAdapter {

	Context context;
	List items = null;
	/**
	 * Tells PoiSearchClickListener which field of the carpool screen the chosen place fills.
	 */
	String targetTag = "";
	
	SearchActivity activity;

	public PoiSearchAdapter(Context context, List items,String targetTag,SearchActivity activity) {
		super();
		this.context = context;
		this.items = items;
		this.targetTag = targetTag;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		PoiViewHolder holder = null;

		// Views are looked up once per inflated row and kept in the tag; recycled rows reuse that
		// holder.
		if (convertView == null) {

			view = LayoutInflater.from(context).inflate(
					R.layout.list_poi_item, null);

			holder = new PoiViewHolder();

			holder.keyText = (TextView) view.findViewById(R.id.tvKey);
			holder.addressText = (TextView) view.findViewById(R.id.tvAddress);
			holder.markImage = (ImageView) view.findViewById(R.id.mark);
			view.setTag(holder);
		} else {

			view = convertView;
			holder = (PoiViewHolder) view.getTag();
		}

		PoiInfo f = (PoiInfo) items.get(position);

		holder.keyText.setText(f.getName());
		holder.addressText.setText(f.getAddress());
		holder.markImage.setImageDrawable(f.getMarker());
		// A new listener on each bind, so a recycled row reports its current position.
		PoiSearchClickListener itemclick = new PoiSearchClickListener(
				this, position);
		view.setOnClickListener(itemclick);
		return view;
	}



}

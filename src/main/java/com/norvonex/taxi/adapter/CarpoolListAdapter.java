/*
 * Feeds a list view with carpool entries. getView inflates a row once, keeps its four text views
 * in a holder stored as the view's tag, and on each call fills them from the entry at that
 * position. Recycled rows reuse the stored holder, so findViewById runs only for newly inflated
 * rows.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.app.AppHelper;
import com.norvonex.taxi.entity.CarpoolEntity;

import java.util.List;

/**
 * 顺风车列表
 *
 *    class desc: 顺风车信息列表
 *
 */
public final class CarpoolListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list whose elements are cast to CarpoolEntity in getView; a null list reports zero rows
	 * and null items.
	 */
	List items = null;
	public CarpoolListAdapter(Context context, List items){
		this.context = context;
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		return items == null? 0: items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items != null? items.get(position): null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// The holder is created only with a new row; a recycled row hands back the same holder
		// through its tag.
		CarpoolListViewHolder holder; //android UI解析xml效率问题
		
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.drawable.carpool_list_item, null);
			holder = new CarpoolListViewHolder();
			holder.titleText = (TextView) view.findViewById(R.id.tvTitle);
			holder.carpoolTypeText = (TextView) view.findViewById(R.id.tvCarpoolType);
			holder.addTimeText = (TextView) view.findViewById(R.id.tvAddTime);
			holder.startPointText = (TextView) view.findViewById(R.id.tvStartpoint);
			view.setTag(holder);
	    } else {
	    	holder = (CarpoolListViewHolder) view.getTag();
	    }
		
		// Every element must be a CarpoolEntity, or this cast throws ClassCastException.
		CarpoolEntity item = (CarpoolEntity)items.get(position);
		holder.titleText.setText(item.getTitle());
		holder.carpoolTypeText.setText(item.getCarpoolType());
		// The add time is shown as the relative text AppHelper.formatTimeAgo builds from it.
		holder.addTimeText.setText(AppHelper.formatTimeAgo(item.getAddTime()));
		
		String startPoint = item.getStartPoint();
		holder.startPointText.setText(startPoint);
		
		return view;
	}
}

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
	List items = null;
	/**
	 * Items must be CarpoolEntity. A null list shows as empty.
	 */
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
		// Holder names do not match their contents: sendTimeText shows the title, userNameText the
		// carpool type, contentText the add time, and timeText the start point.
		ChatTextViewHolder holder; //android UI解析xml效率问题
		
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.drawable.carpool_list_item, null);
			holder = new ChatTextViewHolder();
			holder.sendTimeText = (TextView) view.findViewById(R.id.tvTitle);
			holder.userNameText = (TextView) view.findViewById(R.id.tvCarpoolType);
			holder.contentText = (TextView) view.findViewById(R.id.tvAddTime);
			holder.timeText = (TextView) view.findViewById(R.id.tvStartpoint);
			view.setTag(holder);
	    } else {
	    	holder = (ChatTextViewHolder) view.getTag();
	    }
		
		CarpoolEntity item = (CarpoolEntity)items.get(position);
		holder.sendTimeText.setText(item.getTitle());
		holder.userNameText.setText(item.getCarpoolType());
		holder.contentText.setText(AppHelper.formatTimeAgo(item.getAddTime()));
		
		String startPoint = item.getStartPoint();
		holder.timeText.setText(startPoint);
		
		return view;
	}
}

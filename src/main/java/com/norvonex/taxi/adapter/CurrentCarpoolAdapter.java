/*
 * Binds a list of CarpoolEntity objects to carpool_list_item rows. getCount and getItem treat a
 * null list as empty. getView reuses a recycled row's CurrentCarpoolViewHolder from the tag, so
 * each row's views are found only once. The list is held by reference, so the view shows changes
 * only after notifyDataSetChanged.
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
 * Shows CarpoolEntity rows with the title, the user name and detail, and the relative add time.
 */
public final class CurrentCarpoolAdapter extends BaseAdapter{
	Context context;
	List items = null;
	
	/**
	 * 构造函数
	 * @param context
	 * @param items
	 */
	public CurrentCarpoolAdapter(Context context, List items){
		super();
		
		this.context = context;
		this.items = items;
	}
	
	/**
	 * 返回据列表项的个数
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	/**
	 * 获取列表项中指定位置(position)的数据对象(CarpoolEntity)
	 */
	@Override
	public Object getItem(int position) {
		// Returns null for a null list. An out-of-range position still throws from List.get.
		return items == null ? null : items.get(position);
	}

	/**
	 * 返回指定位置列表项的行号ID
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs shift when items are inserted or removed.
		return position;
	}

	/**
	 * 获取指定位置列表项的显示视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//当前列表项的视图对象
		View rowView = convertView; 	
		//列表项的界面特征对象
		CurrentCarpoolViewHolder viewHolder = null;
		
		// Inflate only when no recycled row is given; recycled rows carry their holder in the tag.
		if (rowView == null){
			//列表项视图对象为空
            rowView = LayoutInflater.from(context).inflate(R.drawable.carpool_list_item, null);
            // The holder keeps this adapter as its owner.
            viewHolder = new CurrentCarpoolViewHolder(this);
            viewHolder.titleView = (TextView)rowView.findViewById(R.id.tvTitle);
            // The tvCarpoolType view shows the user line here, not a carpool type.
            viewHolder.userView = (TextView)rowView.findViewById(R.id.tvCarpoolType);
            viewHolder.addTimeView = (TextView)rowView.findViewById(R.id.tvAddTime);
            rowView.setTag(viewHolder);
            
			//再次利用已经创建的视图对象，这样减少了对象的创建，节约的内存
        }else { 
        	
            // A recycled row's tag must be the CurrentCarpoolViewHolder set when it was inflated.
            viewHolder =(CurrentCarpoolViewHolder)rowView.getTag(); 
        } 
		
		// Every element must be a CarpoolEntity, or this cast throws ClassCastException.
		CarpoolEntity item = (CarpoolEntity) items.get(position);
		viewHolder.titleView.setText(item.getTitle());
		// For example, contact "A" and phone "123" give "用户名：A(123)". A null contact shows as
		// "null".
		viewHolder.userView.setText("用户名："+item.getContact()+"("+item.getPhone()+")");
		viewHolder.addTimeView.setText(AppHelper.formatTimeAgo(item.getAddTime()));
		
		return rowView;
	}
}

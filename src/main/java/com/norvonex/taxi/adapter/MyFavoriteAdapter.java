/*
 * Shows FavoriteInfo items as rows with a title, a relative add time and a checkbox. Two lists run
 * in parallel: items holds the entries and checked holds one Boolean per position. Both must have
 * the same length and stay aligned when either changes. The static editMode flag on
 * MyFavoriteActivity decides checkbox visibility on each bind, so changing it shows up once rows
 * are redrawn.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvonex.taxi.MyFavoriteActivity;
import com.norvonex.taxi.R;
import com.norvonex.taxi.app.AppHelper;
import com.norvonex.taxi.entity.FavoriteInfo;

import java.util.List;

/**
 * Shows the user's FavoriteInfo rows with a per-row checkbox for edit mode.
 */
public final class MyFavoriteAdapter extends BaseAdapter{
	Context context;
	List items = null;
	/**
	 * One Boolean per item position. A null element throws NullPointerException when getView
	 * unboxes it.
	 */
	List checked;
	
	/**
	 * 构造函数
	 * @param context
	 * @param items
	 */
	public MyFavoriteAdapter(Context context, List items, List checked){
		// Both lists are kept by reference, so the activity can change checked and then call
		// notifyDataSetChanged to update the ticks.
		super();
		
		this.context = context;
		this.items = items;
		this.checked = checked;
	}
	
	/**
	 * 返回据列表项的个数
	 */
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * 获取列表项中指定位置(position)的数据对象
	 */
	@Override
	public Object getItem(int position) {
		// Null items give null here, while getCount already reports zero for that case.
		return items == null ? null : items.get(position);
	}

	/**
	 * 返回指定位置列表项的行号ID
	 */
	@Override
	public long getItemId(int position) {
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
		MyFavoriteViewHolder viewHolder = null;
		
		// Visibility and tick state are applied below on every bind, because a recycled row still
		// carries those settings from the position it showed last.
		if (rowView == null){
			//列表项视图对象为空
            rowView = LayoutInflater.from(context).inflate(R.drawable.myfavorite_list_item, null);
            viewHolder = new MyFavoriteViewHolder(this);
            viewHolder.titleView = (TextView)rowView.findViewById(R.id.tvTitle);
            viewHolder.timeView = (TextView)rowView.findViewById(R.id.tvAddTime);     
            viewHolder.checkBox = (CheckBox)rowView.findViewById(R.id.item_cb);
            rowView.setTag(viewHolder);            
			//再次利用已经创建的视图对象，这样减少了对象的创建，节约的内存
        }else { 
            viewHolder =(MyFavoriteViewHolder)rowView.getTag(); 
        } 
		
		//设置checkbox
		//编辑模式
        if(MyFavoriteActivity.editMode)
        	viewHolder.checkBox.setVisibility(View.VISIBLE);
        //非编辑模式
        else
        	viewHolder.checkBox.setVisibility(View.GONE);
        
		//该项选中状态
        viewHolder.checkBox.setChecked((Boolean)checked.get(position));
		
		//获取收藏信息，设置显示信息
    	FavoriteInfo item = (FavoriteInfo) items.get(position);
    	// An empty title shows a placeholder title; a null one throws NullPointerException.
    	if(item.getTitle().equals(""))
    		viewHolder.titleView.setText("[此信息不存在或已被删除]");
    	else
    		viewHolder.titleView.setText(item.getTitle());
		// The add time goes through AppHelper.formatTimeAgo rather than being shown raw.
		viewHolder.timeView.setText(AppHelper.formatTimeAgo(item.getAddTime()));
		
		return rowView;
	}
}

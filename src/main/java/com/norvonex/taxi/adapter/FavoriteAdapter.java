/*
 * Lists saved favorites and lets each row delete itself. Each item is a Map read by its name,
 * address and _id keys. The adapter creates a FavoriteDataBaseAdapter at construction and shares
 * it, the item list and the context with FavoriteDeleteListener. That listener removes the
 * database record and the list entry together, then asks this adapter to refresh.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.dao.FavoriteDataBaseAdapter;

import java.util.List;
import java.util.Map;

public final class FavoriteAdapter extends BaseAdapter {
	Context context = null;
	List items = null;
	LayoutInflater inflater = null;
	/**
	 * Shared by every delete listener; each delete opens and closes it around its own call.
	 */
	FavoriteDataBaseAdapter db = null;
	/**
	 * Keeps the caller's list reference, not a copy, so deletions made through
	 * FavoriteDeleteListener also change the caller's list.
	 */
	public FavoriteAdapter(Context context, List values){
		//调用超类构造函数
		super();

		//获取数据库实例
		db = new FavoriteDataBaseAdapter(context); 
		
		//设置上下文对象
		this.context = context;
		
		//设置列表数据源对象
		this.items = values;
		//设置组件服务对象
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);				
	}
	
	/**
	 * 返回据列表项的个数
	 */
	@Override
	public int getCount() {
		// Null items give an empty list.
		return items == null ? 0 : items.size();
	}

	/**
	 * 获取列表项中指定位置(position)的数据对象
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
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
		FavoriteViewHolder viewHolder = null;
		
		if (rowView == null){
			//列表项视图对象为空
            rowView = inflater.inflate(R.drawable.list_favorite, null);
            // The views are looked up only on first inflation; recycled rows get this holder back
            // from their tag.
            viewHolder = new FavoriteViewHolder(this);
            viewHolder.nameView = (TextView)rowView.findViewById(R.id.tvfName);
            viewHolder.addressView = (TextView)rowView.findViewById(R.id.tvfAddress);
            viewHolder.deleteButton = (Button)rowView.findViewById(R.id.btnfDelete);
            rowView.setTag(viewHolder);
            
			//再次利用已经创建的视图对象，这样减少了对象的创建，节约的内存
        }else { 
            viewHolder =(FavoriteViewHolder)rowView.getTag(); 
        } 

		//设置name及address的文字
        viewHolder.nameView.setText(((Map)items.get(position)).get("name").toString());
        // Like the name above, the address is converted with toString, so a map without that key
        // throws NullPointerException. A new delete listener is bound below on every call, so a
        // recycled row deletes the position it now shows.
        viewHolder.addressView.setText(((Map)items.get(position)).get("address").toString());
        //设置删除操作
        viewHolder.deleteButton.setOnClickListener(new FavoriteDeleteListener(this, position));
		
		return rowView;
	}
}

/*
 * Feeds a ListView from one string array that mixes group headers and city names in display order.
 * Each row inflates a layout holding both a header TextView and a name TextView, hides both, then
 * shows exactly one of them. An entry equal to a letter in the group table becomes a header; any
 * other entry becomes a tappable name wired to CityClickListener. The source and activity given to
 * the constructor are read by that listener to decide where the chosen city goes.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvonex.taxi.CityActivity;
import com.norvonex.taxi.R;
import com.norvonex.taxi.app.MyApplication;

/**
 * 实现城市列表显示的适配器。列表项除了分组外还能相互切换。
 */
public final class CityListAdapter extends BaseAdapter{
	//上下文
	Context context;
	/**
	 * Headers and cities share this array, so a position indexes both kinds of entry.
	 */
	private String[] cities;
	MyApplication app;
	
	String source;//表明此适配器的来源Activity
	CityActivity activity;//this,用于切换城市后finish
	
	/**
	 * 构造函数
	 * @param context
	 * @param cities
	 * @param source
	 * @param activity
	 */
	public CityListAdapter(Context context, String[] cities, String source, CityActivity activity){
		
		this.context = context;
		this.cities = cities;
		this.source = source;
		this.activity = activity;
		
		// The application context is cast, so the app must use MyApplication as its Application
		// class or this throws ClassCastException.
		app = (MyApplication)this.context.getApplicationContext();
	}
	
	//返回据列表项的个数
	@Override
	public int getCount() {
		// A null array gives an empty list instead of failing.
		return cities == null ? 0 : cities.length;
	}

	/**
	 * 获取列表项中指定位置(position)的数据对象
	 */
	@Override
	public Object getItem(int position) {
		return cities[position];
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
		CityViewHolder viewHolder = null;
		// The holder is created and tagged only when a new row is inflated; recycled rows fetch it
		// from the tag.
		if (rowView == null){
			viewHolder = new CityViewHolder(this);
            rowView = LayoutInflater.from(context).inflate(R.drawable.list_item_city, null);
            viewHolder.groupView = (TextView)rowView.findViewById(R.id.text_city_group);
            viewHolder.nameView = (TextView)rowView.findViewById(R.id.text_city_name);            
            rowView.setTag(viewHolder);
        }else { 
            viewHolder =(CityViewHolder)rowView.getTag(); 
        } 
		
        // Both views are hidden first because a recycled row may still show the view used for its
        // previous entry.
        viewHolder.groupView.setVisibility(View.GONE);
        viewHolder.nameView.setVisibility(View.GONE);
        
        String city = cities[position];
        //定义城市分组字母
    	String[] groups = new String[] {"#","A", "B","C","D","E","F","G","H","J","K","L","M","N","P","Q","R","S","T","W","X","Y","Z"};
    	// Stays -1 when the entry matches no group letter. For example, "B" gives 2 and becomes a
    	// header, while a city name gives -1. The table has no I, O, U or V, so those letters
    	// alone would be treated as city names.
    	int group = -1;
    	for(int i=0;i<groups.length;i++){
    		if(city.equals(groups[i])){
    			group = i;
    			break;
    		}
    	}
    	
    	//当前项是否为城市分组 category
        if(group >= 0){//为字母             
        	viewHolder.groupView.setText(city);
        	viewHolder.groupView.setVisibility(View.VISIBLE);
        }else{//为城市      
        	viewHolder.nameView.setText(city);
        	viewHolder.nameView.setVisibility(View.VISIBLE);
        	
        	//对nameView设置click，切换城市。
        	viewHolder.nameView.setOnClickListener(new CityClickListener(this, city));
        }
		return rowView;
	}
}

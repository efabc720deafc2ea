/*
 * Lists TripDetail records as rows with a dispatch title, vehicle number, start time, state and
 * two buttons. Each bind creates fresh CallClickListener and EvaluateClickListener objects tied to
 * that row's trip, so a recycled row always acts on the trip it currently shows. Those listeners
 * use this adapter's context to build their dialogs and toasts. Every adapter method also writes a
 * debug log line under the MyRecruitCar tag.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvonex.taxi.R;
import com.norvonex.taxi.app.AppHelper;
import com.norvonex.taxi.entity.TripDetail;

import java.util.List;

public final class MyRecruitCarAdapter extends BaseAdapter{
	Context context;
	/**
	 * Elements are cast to TripDetail in getView, so any other type throws ClassCastException.
	 */
	List items = null;
	
	/**
	 * 构造函数
	 * @param context
	 * @param items
	 */
	public MyRecruitCarAdapter(Context context, List items){
		
		Log.d("MyRecruitCar", "MyRecruitCarAdapter");
		this.context = context;
		this.items = items;
	}
	
	/**
	 * 返回据列表项的个数
	 */
	@Override
	public int getCount() {
		
		Log.d("MyRecruitCar", "getCount");
		return items == null ? 0 : items.size();
	}

	/**
	 * 获取列表项中指定位置(position)的数据对象
	 */
	@Override
	public Object getItem(int position) {
		
		Log.d("MyRecruitCar", "getItem");
		return items == null ? null : items.get(position);
	}

	/**
	 * 返回指定位置列表项的行号ID
	 */
	@Override
	public long getItemId(int position) {
		
		Log.d("MyRecruitCar", "getItemId");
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
		MyRecruitCarViewHolder viewHolder = null;
		
		//获取行程信息，设置当前列表项数据信息
		TripDetail item = (TripDetail) items.get(position);
		
		// The holder is created and tagged only when a new row is inflated; recycled rows fetch it
		// from the tag.
		if (rowView == null){
			//列表项视图对象为空
            rowView = LayoutInflater.from(context).inflate(R.layout.test, null);
            viewHolder = new MyRecruitCarViewHolder(this);
            //标题
            viewHolder.titleView = (TextView)rowView.findViewById(R.id.tvTitle);
            viewHolder.carNumberView = (TextView)rowView.findViewById(R.id.tvCarNumber);
            viewHolder.addTimeView = (TextView)rowView.findViewById(R.id.tvAddTime);
            viewHolder.statusView = (TextView)rowView.findViewById(R.id.tvStatus);
            //评价司机
            viewHolder.evaluateButton = (ImageButton)rowView.findViewById(R.id.ivEvaluation);
            //呼叫司机
            viewHolder.callButton = (ImageButton)rowView.findViewById(R.id.ivCall);
            rowView.setTag(viewHolder);           
			//再次利用已经创建的视图对象，这样减少了对象的创建，节约的内存
        }else { 
        	
            viewHolder =(MyRecruitCarViewHolder)rowView.getTag(); 
        }
		
		
		// The title text comes from AppHelper.getDispatchName applied to the trip's dispatch type.
		viewHolder.titleView.setText(AppHelper.getDispatchName(item.getDispatchType()));
		// An empty vehicle number shows as empty text; a null one throws NullPointerException at
		// equals.
		viewHolder.carNumberView.setText(item.getVehicleNum().equals("") ? "" : item.getVehicleNum());
		// The start time is shown as stored, without formatting. The state below is shown through
		// String.valueOf, so a state of 2 reads "2".
		viewHolder.addTimeView.setText(item.getStartTime());
		
		// The call button is enabled only when the phone is non-empty; CallClickListener
		// checks the same value again.
		viewHolder.statusView.setText(String.valueOf(item.getState()));
		//无电话号码时呼叫司机不可用
		viewHolder.callButton.setEnabled(!item.getPhone().equals(""));
		
		//呼叫司机设置点击事件
		viewHolder.callButton.setOnClickListener(new CallClickListener(this, item));
		//评价司机设置点击事件
		viewHolder.evaluateButton.setOnClickListener(new EvaluateClickListener(this, item));
		
		return rowView;
	}



}

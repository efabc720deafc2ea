package com.norvonex.taxi;

import android.view.View;
import android.widget.AdapterView;

import com.norvonex.taxi.entity.TripDetail;
import com.norvonex.taxi.util.DialogUtils;

/**
 * 列表项的点击事件处理类
 * 
 */
final class RecruitItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final MyRecruitCarActivity activity;

	RecruitItemClickListener(MyRecruitCarActivity activity) {
		this.activity = activity;
	}

	/**
	 * 实现列表项点击时的处理方法
	 */
	@Override
	public final void onItemClick(AdapterView adapterview, View view,
			int position, long id) {
		TripDetail tripDetail = (TripDetail) activity.recruitCars
				.get(position);// 点击项的实体对象

		// Items with an empty complaint open no dialog. The position indexes recruitCars directly,
		// which works because only a footer is added.
		if (!tripDetail.getComplaint().equals("")) {// 弹出对话框
			new DialogUtils(activity).showMessage(tripDetail.getComplaint());
		}
	}
}

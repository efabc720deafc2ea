/*
 * Holds one carpool row's title, user and add-time text views, plus the adapter that created it.
 * CurrentCarpoolAdapter stores it as the row view's tag.
 */
package com.norvonex.taxi.adapter;

import android.widget.TextView;

/**
 * 当我们需要使用很多项数据的时候，我们必须要用一种机制对不必要的view进行重用并尽量减少findViewById的次数用一个
	viewHolder类来记录一行中的各个元素之间减少findViewById的次数是优化整个程序的重要一环。

我们FindViewById只会用一次，因为会为它设置一下tag，之后就不在findViewById
了所以实现思路就是：一次就findViewById取出所有的View。
当动态加载数据的时候，通过getItem获取到数据对象，对应的每一项的View都是之前就findViewById过的
 */
final class CurrentCarpoolViewHolder {
	//标题
	public TextView titleView;
	//用户信息
	public TextView userView;
	//发布时间
	public TextView addTimeView;
	
	/**
	 * Keeps the owning adapter; the three text views are assigned by the adapter right after
	 * construction.
	 */
	CurrentCarpoolViewHolder(CurrentCarpoolAdapter adapter) {
		// The adapter field is final, so this constructor is the only place it is set.
		this.adapter = adapter;
	}
	
	//所属的适配器
	final CurrentCarpoolAdapter adapter;
}

/*
 * Holds a row's two text views and its check box so they are looked up once, together with the
 * MyReleaseAdapter passed in when it is built.
 */
package com.norvonex.taxi.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class CheckableItemHolder {
	public TextView titleView; //文字1
	public TextView subtitleView; //文字2
	public CheckBox checkBox; //复选框

	final MyReleaseAdapter owner;

	public CheckableItemHolder(MyReleaseAdapter adpt)
	{
		owner = adpt;
	}
}

/*
 * A cancelable ProgressDialog that uses its own layout and shows an optional title in it.
 */
package com.norvonex.taxi.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.norvonex.taxi.R;

/**
 * 自定义进度对话框
 * 
 * 
 */
public final class TitleProgressDialog extends ProgressDialog {

    // 标题
    private String title;
    
    /**
     * 默认构造函数
     * @param context
     */
    public TitleProgressDialog(Context context) {
	super(context);
    }

    /**
     * 默认构造函数，重载
     * @param context
     * @param title
     */
    public TitleProgressDialog(Context context, String title) {
	super(context);
	this.title = title;
    }

    /**
     * 设置布局并显示标题
     * @param icicle
     */
    @Override
    protected final void onCreate(Bundle icicle) {
	super.onCreate(icicle);

	this.setCancelable(true);
	this.setContentView(R.layout.progressdialog_layout);
	
	// The title view is looked up only after the layout is set, because findViewById searches the
	// current content.
	TextView titleView = (TextView) findViewById(R.id.oaprogresstitle);
	// A null or empty title, as the single-argument constructor always leaves, keeps the layout's
	// own text in place.
	if (title != null && !title.equals("")) {
	    titleView.setText(title);
	}
    }
}

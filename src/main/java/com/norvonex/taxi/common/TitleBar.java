/*
 * Shared title bar with a title, a left image button, a right text button and a flipper image. The
 * attribute constructor inflates the layout and finds all four views; the one-argument constructor
 * does neither, so the setters need a bar built from XML. Each setter installs a new listener that
 * replaces any earlier one. The left button either finishes the activity or opens the discard
 * dialog. The right button either starts another activity or posts message 3 to a handler.
 */
package com.norvonex.taxi.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvonex.taxi.R;

/**
 * 自定义系统公用的标题栏
 * 
 */
public class TitleBar extends RelativeLayout {

	private TextView titleText;// 标题
	private Button rightButton;// 右键
	private ImageView leftButton;// 左键
	private ImageView flipper;

	public TitleBar(Context context) {
		super(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {

		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.custom_title_bar, this, true);
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (ImageView) findViewById(R.id.title_left_button);
		rightButton = (Button) findViewById(R.id.title_right_button);
		flipper = (ImageView) findViewById(R.id.flipper);
	}

	public void RightListener(Activity activity, Class targetClass) {
		rightButton.setOnClickListener(new RightClickListener(this, activity, targetClass));
	}
	
	public final void setLeftButtonListener(Activity activity) {
		leftButton.setOnClickListener(new MapClickListener(this,activity));
	}
	
	public final void setRightHandler(Handler handler) {
		rightButton.setOnClickListener(new HandlerClickListener(this,handler));
	}

	public final void setTitle(String title) {
		titleText.setText(title);
	}
	
	public final void setRightText(String text) {
		flipper.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(text);
	}

	public void backListener(Activity activity) {
		leftButton.setOnClickListener(new BackClickListener(this,activity));
	}
}

/*
 * TextView that always reports itself as focused and ignores losses of focus, so a marquee
 * ellipsize, which scrolls only in a focused view, keeps running while another view holds focus.
 */
package com.norvonex.taxi.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文本
 */
public class ScrollingTextView extends TextView {
	
	public ScrollingTextView(Context context) {
		super(context);
	}

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override  
	public boolean isFocused() {  
		return true;
	}

	@Override  
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {  
		// Only focus gains reach TextView; a loss is dropped, so TextView never handles losing
		// focus.
		if (focused)
			super.onFocusChanged(focused, direction, previouslyFocusedRect);  
	}

	@Override  
	public void onWindowFocusChanged(boolean focused) {  
		// Window focus follows the same rule: losing it, for example when a dialog opens, is not
		// passed up.
		if (focused)
			super.onWindowFocusChanged(focused);  
	}

}

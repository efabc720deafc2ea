/*
 * Draws a vertical strip of section labels, such as an index bar beside a list, and reports the
 * label under the finger while the strip is pressed or dragged. dispatchTouchEvent maps the touch
 * height to a slot index, calls the listener when the index changes, and redraws. onDraw paints
 * each label centred in its slot, highlights the selected one, and adds a translucent backdrop
 * while a touch is down. setSections must be called before the view is drawn or touched.
 */
package com.norvonex.taxi.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RightCharacterListView extends View
{

	// 字符数组
	private String[] sections = null;

	/**
	 * One shared paint, set up again for each label in onDraw.
	 */
	Paint paint = new Paint();

	// 选择监听
	StringSelectListener listener;

	// 显示字母位置
	int selectedIndex = -1;

	/**
	 * Set on press and cleared on release; onDraw reads it to decide whether to draw the backdrop.
	 */
	boolean touching = false;

	public RightCharacterListView(Context context)
	{
		super(context);
	}

	public RightCharacterListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RightCharacterListView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public final void setOnSectionChangeListener(StringSelectListener listener)
	{
		this.listener = listener;
	}

	/**
	 * 设置字符区域
	 * 
	 * @param sections
	 */
	public final void setSections(String[] sections)
	{
		this.sections = sections;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		final int action = event.getAction();
		final float y = event.getY();
		final int oldIndex = selectedIndex;
		final StringSelectListener l = listener;
		// Slot index from the touch height, e.g. height 520, 26 sections and y = 130 give 130 /
		// 520 * 26 = 6.5, cast to 6. A point just above the top truncates toward zero to 0, and a
		// point below the bottom gives an index past the end, which is ignored.
		final int c = (int) (y / getHeight() * sections.length);

		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// The listener fires only when the slot changes, so dragging within one label does not
			// repeat the callback.
			if (oldIndex != c)
			{
				// Without a listener no index is stored, so nothing is highlighted.
				if (l != null)
				{
					if (c >= 0 && c < sections.length)
					{
						l.onSelected(sections[c]);
						selectedIndex = c;
						invalidate();
					}
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (oldIndex != c)
			{
				if (l != null)
				{
					if (c >= 0 && c < sections.length)
					{
						l.onSelected(sections[c]);
						selectedIndex = c;
						invalidate();
					}
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			touching = false;
			// Lifting the finger clears both the highlight and the backdrop on the next draw.
			selectedIndex = -1;
			invalidate();
			break;
		}
		// Every event is consumed and super is not called, so this view keeps receiving the rest
		// of the gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (touching)
		{
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int height = getHeight();
		int width = getWidth();
		// Integer division, e.g. 520 / 26 gives 20 px per slot; any remainder is left blank at the
		// bottom.
		int singleHeight = height / sections.length;

		for (int i = 0; i < sections.length; i++)
		{
			paint.setColor(Color.WHITE);
			paint.setTextSize(15);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			if (i == selectedIndex)
			{
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(sections[i]) / 2;
			// The baseline sits at the bottom of each slot, e.g. slot 0 at 20 and slot 1 at 40 for
			// 20 px slots.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(sections[i], xPos, yPos, paint);
			// Reset clears the highlight colour and fake bold so the next label starts again from
			// the settings applied at the top of the loop.
			paint.reset();
		}

	}

}

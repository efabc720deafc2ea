/*
 * Builds the map marker for a car by rotating one icon to the vehicle's heading.
 */
package com.norvonex.taxi.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;

import com.norvonex.taxi.R;

public final class DrawableUtil {

	/**
	 * The car icon turned to the heading, in degrees clockwise from north.
	 */
	public static Drawable getDrawable(Context context, int direction) {
		RotateDrawable drawable = new RotateDrawable();
		drawable.setDrawable(context.getResources().getDrawable(R.drawable.taxi_map_sz_commoncar));
		// Equal start and end angles fix the turn at any drawable level; for example, 90 makes the
		// car face east.
		drawable.setFromDegrees(direction);
		drawable.setToDegrees(direction);
		return drawable;
	}
}

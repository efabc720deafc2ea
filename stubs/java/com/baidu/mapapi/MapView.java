package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's MapView (its map renderer can't be had). It draws no map: it keeps its overlays,
 * centre and zoom level, pins child views to their GeoPoint, pans on a drag (then onMapMoveFinish) and hands a tap
 * to its overlays, topmost first, through a plain projection of 256 * 2^zoom pixels around the world.
 */
public class MapView extends FrameLayout {
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		public GeoPoint point;

		/** With a point the view hangs at it by its alignment; without one it sits where the alignment puts it. */
		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height, alignment);
			this.point = point;
		}
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private MKMapViewListener listener;
	GeoPoint centre = new GeoPoint(0, 0);
	int zoom = 12;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return centre;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	public void setDrawOverlayWhenZooming(boolean draw) {
	}

	/**
	 * Shows no zoom buttons here, unlike the Baidu SDK; zooming goes only through MapController.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDragMode(int mode) {
	}

	void moved() {
		requestLayout();
		final MKMapViewListener l = listener;
		if (l != null) {
			Places.post(l::onMapMoveFinish);
		}
	}

	private double microdegreesPerPixel() {
		return 360E6 / (256L << zoom);
	}

	/**
	 * Latitude maps linearly to pixels here, at the same scale as longitude (about 343
	 * microdegrees per pixel at zoom 12), whereas the Baidu map uses a Mercator projection, so
	 * away from the equator points sit elsewhere than the SDK would place them.
	 */
	Point toPixels(GeoPoint p) {
		double d = microdegreesPerPixel();
		return new Point((int) Math.round(getWidth() / 2 + (p.getLongitudeE6() - centre.getLongitudeE6()) / d),
				(int) Math.round(getHeight() / 2 - (p.getLatitudeE6() - centre.getLatitudeE6()) / d));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).point != null) {
				Point at = toPixels(((LayoutParams) child.getLayoutParams()).point);
				int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
				int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
				int x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? at.x - w / 2 : at.x;
				int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? at.y - h : at.y;
				child.layout(x, y, x + w, y + h);
			}
		}
	}

	/**
	 * One finger only here: a pinch does not zoom, as it does in the Baidu MapView.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (dragging) {
				double d = microdegreesPerPixel();
				centre = new GeoPoint((int) (centre.getLatitudeE6() + (event.getY() - lastY) * d),
						(int) (centre.getLongitudeE6() - (event.getX() - lastX) * d));
				lastX = event.getX();
				lastY = event.getY();
				requestLayout();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				moved();
			} else {
				double d = microdegreesPerPixel();
				GeoPoint p = new GeoPoint((int) (centre.getLatitudeE6() - (event.getY() - getHeight() / 2) * d),
						(int) (centre.getLongitudeE6() + (event.getX() - getWidth() / 2) * d));
				List<Overlay> all = new ArrayList<Overlay>(overlays);
				for (int i = all.size() - 1; i >= 0 && !all.get(i).onTap(p, this); i--) {
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}

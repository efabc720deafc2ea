package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's MapController (its renderer can't be had): sets the MapView's centre and zoom. */
public class MapController {
	private final MapView view;

	MapController(MapView view) {
		this.view = view;
	}

	public void setZoom(int level) {
		view.zoom = Math.max(3, Math.min(18, level));
		view.requestLayout();
	}

	/** Zooming, like a drag, ends with the view's onMapMoveFinish; false at level 3 or 18. */
	public boolean zoomIn() {
		return zoomTo(view.zoom + 1);
	}

	public boolean zoomOut() {
		return zoomTo(view.zoom - 1);
	}

	private boolean zoomTo(int level) {
		if (level < 3 || level > 18) {
			return false;
		}
		view.zoom = level;
		view.moved();
		return true;
	}

	public void setCenter(GeoPoint point) {
		view.centre = point;
		view.requestLayout();
	}

	/**
	 * Jumps at once here, where the Baidu SDK's animateTo slides the map there.
	 */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}

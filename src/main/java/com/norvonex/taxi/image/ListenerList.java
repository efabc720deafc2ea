package com.norvonex.taxi.image;

import java.util.Vector;

/**
 * Vector-backed listener list that starts with the one listener its constructor receives.
 */
public final class ListenerList {
	Vector listeners = new Vector();

	public ListenerList(ImageListener paramImageListener) {
		this.listeners.add(paramImageListener);
	}
}

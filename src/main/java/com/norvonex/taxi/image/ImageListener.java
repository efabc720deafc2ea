/*
 * Marker interface with no methods; ImageLoader implements it, and ListenerList stores instances
 * of it.
 */
package com.norvonex.taxi.image;

import java.util.EventListener;

public abstract interface ImageListener extends EventListener {
}

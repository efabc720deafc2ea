package com.norvonex.taxi.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Holds the context, target ImageView and handler given to its constructor. The mode and
 * cache-size values are public static fields that are not final, so any code can change them.
 */
public final class ImageLoader implements ImageListener {

	public static int MODE_NONE = 0;
	
	public static int MODE_DEFAULT = 1;

	public static int MAX_CACHE_SIZE = 200;

	private Handler handler = null;

	private Bitmap bitmap = null;

	private String url = null;

	private Context aContext;
	private ImageView aImageView;

	public ImageLoader(Context context, ImageView aImageView, Handler h) {
		this.aContext = context;
		this.aImageView = aImageView;
		this.handler = h;

	}
}

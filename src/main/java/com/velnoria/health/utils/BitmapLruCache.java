/*
 * Memory cache of bitmaps keyed by string, whose size limit is counted in bytes.
 */
package com.velnoria.health.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageLoader loader;
	BitmapLruCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return byteCountOf(key, bitmap);
	}

	protected int byteCountOf(String key, Bitmap bitmap) {
		// Row bytes times height, e.g. a 100×100 ARGB_8888 bitmap counts 400 × 100 = 40,000 bytes.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}

/*
 * Delivers bitmaps posted by the background loader to the callback on the thread whose looper the
 * handler was created on, which is the thread calling loadBitmap.
 */
package com.velnoria.health.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	final ImageLoader loader;
	private final ImageLoader.LoadCallback callback;

	ImageLoadHandler(ImageLoader loader, ImageLoader.LoadCallback callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		callback.onBitmapLoaded((Bitmap) msg.obj);
	}
}

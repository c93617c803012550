package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Puts the Bitmap carried in msg.obj on the given ImageView, unless the view has been given
 * another url since (its tag is no longer url).
 */
class ImageLoadCallback  implements Handler.Callback {
	private final ImageView imageView;
	private final String url;

	ImageLoadCallback(ImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
		imageView.setTag(url);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (url.equals(imageView.getTag()))
			imageView.setImageBitmap((Bitmap) msg.obj);
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}

package com.velnoria.health.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Puts the Bitmap carried in msg.obj on the given ImageView.
 */
class ImageLoadCallback  implements Handler.Callback {
	private final ImageView imageView;

	ImageLoadCallback(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean handleMessage(Message msg) {
		imageView.setImageBitmap((Bitmap) msg.obj);
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}

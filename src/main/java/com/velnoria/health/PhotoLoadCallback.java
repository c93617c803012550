/*
 * Handler callback that sets the Bitmap from message 10086 on the thumbnail it was built with;
 * other messages pass through untouched.
 */
package com.velnoria.health;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Shows a downloaded picture (message 10086 with the Bitmap) in its thumbnail.
 */
class PhotoLoadCallback implements Handler.Callback {
	private final ImageView imageView;

	PhotoLoadCallback(Activity activity, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 10086) {
			imageView.setImageBitmap((Bitmap) msg.obj);
		}
		// Returning false lets the Handler's own handleMessage run as well, even after message
		// 10086.
		return false;
	}
}

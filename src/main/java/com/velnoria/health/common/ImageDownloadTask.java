/*
 * Fetches fileBaseUrl plus url on the calling thread, falls back to the defaultIcon resource when
 * the data doesn't decode, and posts the Bitmap with what code 10086; an IOException sends
 * nothing.
 */
package com.velnoria.health.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.URL;

class ImageDownloadTask implements Runnable {

	private final String url;
	private final Context context;
	private final int defaultIcon;
	private Handler handler;

	ImageDownloadTask(String url, Context context, int defaultIcon,
			Handler handler) {
		this.url = url;
		this.context = context;
		this.defaultIcon = defaultIcon;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Drawable drawable = Drawable
					.createFromStream(
							new URL(AppConstants.fileBaseUrl + url)
									.openStream(), "image.jpg");
			if (drawable == null) {
				drawable = context.getResources().getDrawable(defaultIcon);
			}
			// The fallback resource must be a bitmap image, or this cast throws ClassCastException
			// out of run.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

			Message msg = new Message();
			msg.what = 10086;
			msg.obj = bitmap;
			handler.sendMessage(msg);
		} catch (IOException e) {
		}
	}
}

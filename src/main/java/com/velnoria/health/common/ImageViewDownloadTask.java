/*
 * Downloads fileBaseUrl plus url like ImageDownloadTask, but posts an ImageItem that bundles the
 * bitmap with the target ImageView, its location and the URL, so the handler knows where the
 * result belongs; the what code is 10086 and an IOException sends nothing.
 */
package com.velnoria.health.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;
import java.net.URL;

class ImageViewDownloadTask implements Runnable {

	private final String url;
	private final Context context;
	private final int defaultIcon;
	private ImageView imageView;
	private int location;
	private Handler handler;

	ImageViewDownloadTask(String url, Context context, int defaultIcon,
			ImageView imageView,int location,
			Handler handler) {
		this.url = url;
		this.context = context;
		this.defaultIcon = defaultIcon;
		this.imageView = imageView;
		this.location = location;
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
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

			Message msg = new Message();
			msg.what = 10086;
			
			// The view is only handed on to the handler, not touched, since this runs off the main
			// thread and views may be changed only there.
			ImageItem item = new ImageItem();
			item.setImageView(imageView);
			item.setBitmap(bitmap);
			item.setPosition(location);
			item.setPath(url);
			
			msg.obj = item;
			
			handler.sendMessage(msg);
		} catch (IOException e) {
		}
	}
}

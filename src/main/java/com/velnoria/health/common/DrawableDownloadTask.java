/*
 * Downloads fileBaseUrl plus url on the calling thread and posts the Drawable to the handler with
 * what code 12306; the stream is closed afterwards, and an IOException sends no message at all.
 */
package com.velnoria.health.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class DrawableDownloadTask implements Runnable {

	private final String url;
	private Handler handler;

	DrawableDownloadTask(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		try (InputStream in = new URL(AppConstants.fileBaseUrl + url).openStream()) {
			Drawable drawable = Drawable
					.createFromStream(in, "image.jpg");
			Message msg = new Message();
			msg.what = 12306;
			msg.obj = drawable;
			handler.sendMessage(msg);
		} catch (IOException e) {
		}
	}

}

/*
 * Downloads fileBaseUrl plus url, falls back to ic_launcher when the data doesn't decode, saves
 * the result as JPEG at path and posts it with what code 10086. Try-with-resources closes the
 * stream; an IOException is logged and nothing is saved or sent.
 */
package com.velnoria.health.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.velnoria.health.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class LauncherIconSaveTask implements Runnable {

	private final String url;
	private final Context context;
	private final String path;
	private Handler handler;

	LauncherIconSaveTask(String url, Context context, String path, Handler handler) {
		this.url = url;
		this.context = context;
		this.path = path;
		this.handler = handler;
	}

	@Override
	public void run() {
		try (InputStream in = new URL(AppConstants.fileBaseUrl + url).openStream()) {
			Drawable drawable = Drawable
					.createFromStream(in, "image.jpg");
			
			if (drawable == null) {
				drawable = context.getResources().getDrawable(
						R.drawable.ic_launcher);
			}
			
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// The file is written before the message goes out, so a handler that reads path finds
			// it.
			CommonUtils.saveJpeg(bitmap, path);

			Message msg = new Message();
			msg.what = 10086;
			msg.obj = bitmap;
			handler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

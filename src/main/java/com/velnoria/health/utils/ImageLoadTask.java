/*
 * Background job that finds a bitmap for one image by trying a thumbnail file, then the disk
 * cache, then a scaled decode of the source, posting each result to the handler.
 */
package com.velnoria.health.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;

class ImageLoadTask implements Runnable {
	final ImageLoader loader;
	private final String thumbnailPath;
	private final String sourcePath;
	private final Handler resultHandler;
	private final String cacheKey;

	ImageLoadTask(ImageLoader loader, String thumbnailPath, String sourcePath, Handler handler, String key) {
		this.loader = loader;
		this.thumbnailPath = thumbnailPath;
		this.sourcePath = sourcePath;
		this.resultHandler = handler;
		this.cacheKey = key;
	}

	@Override
	public void run() {
		Bitmap targetBitmap = null;
		if (thumbnailPath != null) {
			targetBitmap = BitmapUtils.loadRotatedBitmap(sourcePath, thumbnailPath);
			Log.i("showCacheBitmap","系统缩略图");
			loader.sendBitmapToHandler(resultHandler, targetBitmap);
		} else if (BitmapUtils.cacheFileExists(cacheKey) && BitmapUtils.cacheFileSize(cacheKey) != 0) {
			targetBitmap = BitmapUtils.decodeCacheFile(cacheKey);
			Log.i("showCacheBitmap","本地获取");
			loader.sendBitmapToHandler(resultHandler, targetBitmap);
		}
		// Runs whenever the earlier steps produced null, so the callback can receive null first
		// and then the scaled bitmap; the scaled result is also written to the disk cache under
		// the key.
		if (targetBitmap == null && sourcePath != null) {
			targetBitmap = loader.decodeScaledBitmap(sourcePath);
			Log.i("showCacheBitmap","原图转换缩略图");
			loader.sendBitmapToHandler(resultHandler, targetBitmap);
			try {
				BitmapUtils.saveCacheBitmap(cacheKey, targetBitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The memory cache ignores null and keeps any bitmap already stored under the key.
		loader.cacheBitmap(cacheKey, targetBitmap);
	}
}

/*
 * Loads bitmaps for display through a memory cache, falling back to ImageLoadTask jobs on a
 * two-thread pool that report back through an ImageLoadHandler. loadBitmap returns a cached bitmap
 * at once, or null while the background job runs and later calls the callback. The jobs fill the
 * memory cache through cacheBitmap.
 */
package com.velnoria.health.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	LruCache<String, Bitmap> memoryCache;
	private ExecutorService executor = null;

	public ExecutorService getExecutor() {
		if (executor == null) {
			synchronized (ExecutorService.class) {
				if (executor == null) {
					// Two worker threads, created lazily and created again after shutdown clears
					// the field.
					executor = Executors.newFixedThreadPool(2);
				}
			}
		}
		return executor;
	}
	
	public ImageLoader(Context context) {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// One eighth of the heap limit in bytes, matching the byte-based sizes of BitmapLruCache:
		// a 256 MB limit gives 32 MB.
		int cacheSize = maxMemory / 8;
		//给LruCache分配1/8
		memoryCache = new BitmapLruCache(this, cacheSize);
	}

	public void cacheBitmap (String url, Bitmap bitmap) {
		// Keeps the first bitmap stored for a key and ignores null.
		if (getCachedBitmap(url) == null && bitmap != null)
			memoryCache.put(url, bitmap);
	}
	
	public Bitmap getCachedBitmap(String url) {
		return memoryCache.get(url);
	}

	/**
	 * 先从内存缓存中获取，没有则在后台依次尝试缩略图、磁盘缓存和原图
	 * @param url 原图路径，同时用来生成缓存key
	 * @param localUrl 缩略图路径，可为null
	 * @param callback 图片生成后的回调
	 * @return 内存缓存中的图片，没有则返回null
	 */
	public Bitmap loadBitmap(String url, String localUrl, LoadCallback callback) {
		// Strips every non-word character to build the key: "/sdcard/a-b.jpg" becomes
		// "sdcardabjpg".
		String key = url.replaceAll("[^\\w]", "");
		// 先从内存缓存中获取Bitmap

		Bitmap bitmap = getBitmapIfCached(key);
		if (bitmap == null) {
			// 创建Handler将生成的图片回调给callback
			ImageLoadHandler handler = new ImageLoadHandler(this, callback);
			//执行线程
			getExecutor().execute(new ImageLoadTask(this, localUrl, url, handler, key));
		}
		return bitmap;
	}

	void sendBitmapToHandler(Handler handler, Bitmap bitmap) {
		Message msg = handler.obtainMessage();
		msg.obj = bitmap;
		handler.sendMessage(msg);
	}

	public Bitmap getBitmapIfCached(String key) {
		Bitmap bitmap = null;
		if (getCachedBitmap(key) != null) {
			Log.i("showCacheBitmap", "缓存中拿");
			bitmap = getCachedBitmap(key);
		}
		return bitmap;
	}

	final Bitmap decodeScaledBitmap (String fileName) {
		return BitmapUtils.loadScaledBitmap(fileName);
	}

	// 释放资源
	public synchronized void shutdown() {
		if (executor != null) {
			// shutdownNow interrupts running jobs and discards queued ones.
			executor.shutdownNow();
			executor = null;
		}
	}

	public interface LoadCallback {
		void onBitmapLoaded(Bitmap bitmap);
	}
}

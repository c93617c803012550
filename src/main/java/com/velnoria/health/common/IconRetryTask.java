/*
 * Calls CommonUtils.downloadImage with the user_test_icon fallback; that starts another thread, so
 * this runnable returns at once and the handler receives the bitmap afterwards.
 */
package com.velnoria.health.common;

import android.content.Context;
import android.os.Handler;

import com.velnoria.health.R;

class IconRetryTask implements Runnable {
	private final Context context;
	private final String url;
	private Handler handler;

	IconRetryTask(Context context, String url, Handler handler) {
		this.context = context;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		CommonUtils.downloadImage(context, url, handler, R.drawable.user_test_icon);
	}

}

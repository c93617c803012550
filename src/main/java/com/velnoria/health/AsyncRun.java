/*
 * Queues a Runnable on the main looper from any calling thread, so it runs later on the main
 * thread.
 */
package com.velnoria.health;

import android.os.Handler;
import android.os.Looper;

class AsyncRun {
	static void runInMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}

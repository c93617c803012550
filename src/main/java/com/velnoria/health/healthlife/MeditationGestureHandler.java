/*
 * Runs the fragment's showDetail for every message it receives, whatever its what code, on the
 * looper thread where the handler was created.
 */
package com.velnoria.health.healthlife;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak") class MeditationGestureHandler extends Handler {
	final MeditationGestureFragment fragment;

	MeditationGestureHandler(MeditationGestureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.showDetail();
	}
}

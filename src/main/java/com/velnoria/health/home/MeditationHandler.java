/*
 * Does meditation work on the handler's thread: code 1 passes the elapsed lap count to onTick, 200
 * stops and frees the media player, and 1654 hides the points layout.
 */
package com.velnoria.health.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 
 * 进度处理
 *
 */
class MeditationHandler extends Handler {
	
	final MeditationActivity activity;

	MeditationHandler(MeditationActivity meditationActivity){
		activity = meditationActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.onTick(activity.lap);
			break;
		case 200:
			if(activity.player != null){
				activity.player.stop();
				activity.player.release();
				// Cleared after release, so a repeated 200 message finds null and does nothing.
				activity.player = null;
			}
			break;
		case 1654:
			activity.pointsLayout.setVisibility(View.GONE);
			break;
		}
	}

}

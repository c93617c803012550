package com.velnoria.health.home;

/**
 * 计时事件
 *
 */
class MeditationTimerRunnable implements Runnable {
	
	final MeditationActivity activity;

	MeditationTimerRunnable(MeditationActivity meditationActivity){
		activity = meditationActivity;
	}

	@Override
	public void run() {
		// Runs off the UI thread, so view updates go through the handler. Clearing threadStarted
		// ends the loop within about a second.
		while (activity.threadStarted) {
			activity.lap++;
			activity.handler.sendEmptyMessage(1);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}

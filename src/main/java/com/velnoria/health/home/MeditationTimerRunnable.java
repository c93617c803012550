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
		// Runs off the UI thread, so view updates go through the handler. Each tick follows its
		// second; clearing threadStarted ends the loop within about a second, with no more ticks.
		while (activity.threadStarted) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (activity.threadStarted) {
				activity.lap++;
				activity.handler.sendEmptyMessage(1);
			}
		}
	}

}

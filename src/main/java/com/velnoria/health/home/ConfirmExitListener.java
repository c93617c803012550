/*
 * Positive-button handler of the exit dialog. It zeroes the clock and dial and clears the mode
 * flags. If a session was running it uploads the sitting record, then stops and frees any player
 * and closes the activity.
 */
package com.velnoria.health.home;

import android.view.View;

class ConfirmExitListener implements View.OnClickListener {
	final MeditationActivity activity;

	ConfirmExitListener(MeditationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Read before running is cleared below, because it decides whether the upload happens.
		boolean wasRunning = activity.running;
		activity.elapsedSeconds = 0;
		activity.timeText.setText(activity.formatTime(activity.elapsedSeconds));
		activity.ready = true;
		activity.timing = false;
		activity.running = false;
		activity.threadStarted = false;
		activity.customTimeMode = false;
		activity.lastAngle = 0;
		activity.lap = 0;
		activity.rotateDial(activity.lap);

		activity.settingMode = false;
		activity.startButton.setVisibility(View.GONE);
		activity.typeLayout.setVisibility(View.VISIBLE);

		if (wasRunning) {
			activity.uploadSitStatus();
		}
		if (activity.player != null) {
			activity.player.stop();
			activity.player.release();
			activity.player = null;
		}
		activity.finish();
	}
}

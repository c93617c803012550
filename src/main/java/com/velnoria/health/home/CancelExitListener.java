/*
 * Negative-button handler of the exit dialog; it leaves the running session untouched.
 */
package com.velnoria.health.home;

import android.view.View;

class CancelExitListener implements View.OnClickListener {
	final MeditationActivity activity;

	CancelExitListener(MeditationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}

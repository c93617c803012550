/*
 * Hides the clicked view itself, so the listener works on whatever view it is set on; making that
 * view visible again shows it.
 */
package com.velnoria.health.circle;

import android.view.View;

/**
 * Hides the large picture view when it is tapped.
 */
class PicReadClickListener implements View.OnClickListener {
	final SendStatusActivity activity;

	PicReadClickListener(SendStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}

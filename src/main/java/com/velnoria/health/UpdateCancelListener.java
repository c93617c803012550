/*
 * Negative-button listener for the update dialog; its onClick is empty, so declining starts no
 * download.
 */
package com.velnoria.health;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {

	final VersionCheckCallback callback;
	
	UpdateCancelListener(VersionCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {

	}// end func
}// end class

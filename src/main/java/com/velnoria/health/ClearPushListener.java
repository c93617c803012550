/*
 * Click listener for the message-centre clear button; each click deletes the stored notices
 * through the activity.
 */
package com.velnoria.health;

import android.view.View;

class ClearPushListener implements View.OnClickListener {

	final PushInfoActivity activity;

	ClearPushListener(PushInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.clearMessages();
	}// end func
}// end class

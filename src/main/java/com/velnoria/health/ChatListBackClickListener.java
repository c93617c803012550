/*
 * Closes the chat list screen when the view it is attached to is tapped.
 */
package com.velnoria.health;

import android.view.View;

class ChatListBackClickListener implements View.OnClickListener {
	final ChatListActivity activity;

	ChatListBackClickListener(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Runs on its own thread only to post message 0, so the reload itself happens on the chat list's
 * handler.
 */
package com.velnoria.health;

/**
 * Hands the conversation reload to the chat list's main-thread handler.
 */
class ConversationLoadTask extends Thread {
	final ChatListActivity activity;

	ConversationLoadTask(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}

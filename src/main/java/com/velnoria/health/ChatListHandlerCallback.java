/*
 * Main-thread end of the chat list reload: it rebuilds the conversation list, then ends whichever
 * pull gesture started the reload.
 */
package com.velnoria.health;

import android.os.Handler;
import android.os.Message;

import com.velnoria.health.common.PullToRefreshLayout;

/**
 * Runs on the main thread once ConversationLoadTask asks: reloads the list, then closes a pull in
 * progress (head pulled down: refresh; content lifted: load).
 */
class ChatListHandlerCallback implements Handler.Callback {
	final ChatListActivity activity;

	ChatListHandlerCallback(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The list is reloaded first, so the pull closes over fresh data.
		activity.loadConversations();
		PullToRefreshLayout layout = activity.refreshLayout;
		if (layout.pullDownOffset > 0) {
			layout.finishRefresh(PullToRefreshLayout.RESULT_SUCCEED);
		} else if (layout.getChildCount() > 1 && layout.getChildAt(1).getTop() < 0) {
			layout.finishLoad(PullToRefreshLayout.RESULT_SUCCEED);
		}
		// Returning true marks the message as handled.
		return true;
	}
}

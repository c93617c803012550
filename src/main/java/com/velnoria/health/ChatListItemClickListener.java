/*
 * Starts ChatActivity for the tapped row, passing chat type 1 and the conversation's user name as
 * the peer id.
 */
package com.velnoria.health;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the one-to-one chat of the tapped conversation.
 */
class ChatListItemClickListener implements AdapterView.OnItemClickListener {
	final ChatListActivity activity;

	ChatListItemClickListener(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("chatType", 1);
		// position indexes chatList directly, so the list must show chatList in the same order,
		// with no header rows in front.
		intent.putExtra("userId", activity.chatList.get(position).getConversation().getUserName());
		activity.startActivity(intent);
	}
}

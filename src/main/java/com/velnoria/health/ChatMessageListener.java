/*
 * Listens to the chat SDK and refreshes the chat list whenever a batch of messages arrives; every
 * other event is ignored.
 */
package com.velnoria.health;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Reloads the chat list when a message arrives.
 */
class ChatMessageListener implements EMMessageListener {
	final ChatListActivity activity;

	ChatMessageListener(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		// The messages in the batch are not read; the list is refreshed once per callback,
		// whatever the batch size.
		activity.refreshConversations();
	}

	/**
	 * Command, read-ack, delivery-ack and change events leave the list as it is.
	 */
	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageReadAckReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
	}
}

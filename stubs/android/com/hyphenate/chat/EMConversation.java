// Stand-in for the Hyphenate SDK: a one-to-one conversation held in memory with its unread count.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType { Chat }

	private final String userName;
	private final List<EMMessage> messages = new ArrayList<>();
	private int unread;

	EMConversation(String userName) {
		this.userName = userName;
	}

	/**
	 * This stub always reports Chat, while the SDK's conversations can also be group or chat-room
	 * types.
	 */
	public EMConversationType getType() {
		return EMConversationType.Chat;
	}

	public String getUserName() {
		return userName;
	}

	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public List<EMMessage> getAllMessages() {
		return new ArrayList<>(messages);
	}

	public int getUnreadMsgCount() {
		return unread;
	}

	public void markAllMessagesAsRead() {
		unread = 0;
	}

	void add(EMMessage message, boolean incoming) {
		messages.add(message);
		if (incoming) unread++;
	}
}

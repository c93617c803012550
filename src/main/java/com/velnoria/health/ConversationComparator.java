/*
 * Orders chat list items by the time of each conversation's last message, for sorting the list.
 */
package com.velnoria.health;

import com.hyphenate.chat.EMMessage;
import com.velnoria.health.model.ConversationItem;

import java.util.Comparator;

/**
 * Newest last message first; conversations without messages go last.
 */
class ConversationComparator implements Comparator<ConversationItem> {
	ConversationComparator(ChatListActivity activity) {
	}

	@Override
	public int compare(ConversationItem a, ConversationItem b) {
		// The arguments are swapped to get descending order: with b at 200 and a at 100, the
		// result is positive, so a sorts after b.
		return Long.compare(lastTime(b), lastTime(a));
	}

	private static long lastTime(ConversationItem item) {
		EMMessage last = item.getConversation().getLastMessage();
		// Long.MIN_VALUE ranks a conversation with no messages below any real timestamp.
		return last == null ? Long.MIN_VALUE : last.getMsgTime();
	}
}

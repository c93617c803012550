// Stand-in for the Hyphenate SDK: keeps every user's conversations in memory and hands a sent
// message to its receiver's conversation and message listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	final List<EMMessageListener> listeners = new ArrayList<>();
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

	/** The logged-in user's conversations by peer id (a copy). */
	public Map<String, EMConversation> getAllConversations() {
		Map<String, EMConversation> all = conversations.get(EMClient.getInstance().getCurrentUser());
		return all == null ? new HashMap<>() : new HashMap<>(all);
	}

	/** The conversation with a peer; a new one is kept only once a message lands in it. */
	public EMConversation getConversation(String peer) {
		EMConversation c = getAllConversations().get(peer);
		return c != null ? c : new EMConversation(peer);
	}

	/**
	 * Delivery is synchronous and stays in this process: if the receiver is the logged-in user,
	 * their conversation and listeners are updated before this returns. The Hyphenate SDK sends
	 * the message through its server in the background.
	 */
	public void sendMessage(EMMessage message) {
		conversation(message.getFrom(), message.getTo()).add(message, false);
		receive(message);
	}

	public void addMessageListener(EMMessageListener listener) {
		listeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}

	private void receive(EMMessage message) {
		EMClient.getInstance().deliver(message.getTo(), () -> {
			conversation(message.getTo(), message.getFrom()).add(message, true);
			for (EMMessageListener l : new ArrayList<>(listeners)) l.onMessageReceived(Collections.singletonList(message));
		});
	}

	private EMConversation conversation(String owner, String peer) {
		Map<String, EMConversation> all = conversations.get(owner);
		if (all == null) conversations.put(owner, all = new HashMap<>());
		EMConversation c = all.get(peer);
		if (c == null) all.put(peer, c = new EMConversation(peer));
		return c;
	}
}

/*
 * Holds one Hyphenate EMConversation; the field stays null until setConversation is called.
 */
package com.velnoria.health.model;

import com.hyphenate.chat.EMConversation;

public class ConversationItem {
	private EMConversation conversation;

	public EMConversation getConversation() {
		return conversation;
	}

	public void setConversation(EMConversation conversation) {
		this.conversation = conversation;
	}
}

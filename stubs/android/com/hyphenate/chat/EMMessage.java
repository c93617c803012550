// Stand-in for the Hyphenate SDK: a text chat message with sender, receiver, time and string
// attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
	private final String from, to, msgId = UUID.randomUUID().toString();
	private final long msgTime = System.currentTimeMillis();
	private final EMTextMessageBody body;
	private final Map<String, String> attributes = new HashMap<>();

	EMMessage(String from, String to, String text) {
		this.from = from;
		this.to = to;
		body = new EMTextMessageBody(text);
	}

	/** A text message from the logged-in user to another user. */
	public static EMMessage createTxtSendMessage(String content, String to) {
		return new EMMessage(EMClient.getInstance().getCurrentUser(), to, content);
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public EMTextMessageBody getBody() {
		return body;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value == null ? defaultValue : value;
	}
}

// Stand-in for the Hyphenate SDK: client options. Only acceptInvitationAlways changes what the
// in-memory service does; it sends no acks, so the ack settings are accepted and not used.
package com.hyphenate.chat;

public class EMOptions {
	boolean acceptInvitationAlways;

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void setRequireAck(boolean value) {
	}

	public void setRequireDeliveryAck(boolean value) {
	}
}

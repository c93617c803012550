// Stand-in for the Hyphenate SDK: contact requests and answers between users of the in-memory
// service, handed to the receiver's contact listener.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {
	EMContactListener listener;

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
	}

	public void addContact(String user, String reason) throws HyphenateException {
		String me = me();
		EMClient.getInstance().deliver(user, () -> {
			// The single options object of this process decides here, unlike the Hyphenate SDK,
			// where the invitee's own client setting decides.
			if (EMClient.getInstance().options.acceptInvitationAlways) answer(user, me, true);
			else if (listener != null) listener.onContactInvited(me, reason);
		});
	}

	public void acceptInvitation(String user) throws HyphenateException {
		answer(me(), user, true);
	}

	public void declineInvitation(String user) throws HyphenateException {
		answer(me(), user, false);
	}

	public void deleteContact(String user) throws HyphenateException {
		String me = me();
		EMClient.getInstance().deliver(user, () -> {
			if (listener != null) listener.onContactDeleted(me);
		});
	}

	private void answer(String me, String user, boolean agreed) {
		if (agreed && listener != null) listener.onContactAdded(user);
		EMClient.getInstance().deliver(user, () -> {
			if (listener == null) return;
			if (agreed) {
				listener.onContactAgreed(me);
				listener.onContactAdded(me);
			} else {
				listener.onContactRefused(me);
			}
		});
	}

	private static String me() throws HyphenateException {
		String me = EMClient.getInstance().getCurrentUser();
		if (me == null) throw new HyphenateException("not logged in");
		return me;
	}
}

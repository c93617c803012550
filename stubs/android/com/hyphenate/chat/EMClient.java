// Stand-in for the Hyphenate SDK client: an in-memory chat service shared by the whole process, no
// network. An event for a user (message, contact request) runs at once when that user is logged
// in, else when the user next logs in.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMClient {
	private static final EMClient instance = new EMClient();
	private final EMChatManager chatManager = new EMChatManager();
	private final EMContactManager contactManager = new EMContactManager();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
	private final Map<String, List<Runnable>> pending = new HashMap<>();
	EMOptions options = new EMOptions();
	private String currentUser;

	public static EMClient getInstance() {
		return instance;
	}

	/** Starts the client for an app; listeners registered by an earlier start are dropped. */
	public void init(Context context, EMOptions options) {
		this.options = options;
		connectionListeners.clear();
		chatManager.listeners.clear();
		contactManager.listener = null;
	}

	/**
	 * Any non-empty name and password are accepted, and listeners and callback run on the calling
	 * thread. The Hyphenate SDK checks the login with its server in the background.
	 */
	public void login(String user, String password, EMCallBack callback) {
		if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
			callback.onError(1, "user name or password is empty");
			return;
		}
		currentUser = user;
		for (EMConnectionListener l : new ArrayList<>(connectionListeners)) l.onConnected();
		callback.onSuccess();
		List<Runnable> events = pending.remove(user);
		if (events != null) for (Runnable e : events) e.run();
	}

	public void logout(boolean unbindToken) {
		currentUser = null;
	}

	public void logout(boolean unbindToken, EMCallBack callback) {
		logout(unbindToken);
		callback.onSuccess();
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMContactManager contactManager() {
		return contactManager;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	void deliver(String user, Runnable event) {
		if (user.equals(currentUser)) {
			event.run();
		} else {
			List<Runnable> events = pending.get(user);
			if (events == null) pending.put(user, events = new ArrayList<>());
			events.add(event);
		}
	}
}
